/*
 * A Retrofit converter factory that turns every response body into the requested type with Gson.
 * When the result is a BaseResponse with a non-zero code, it throws ApiException instead of
 * returning the result, so callers only receive answers whose code is 0. The body is closed
 * whether parsing succeeds or throws.
 */
package com.belrilix.app.services.rxjava;

import com.belrilix.app.services.data.ApiException;
import com.belrilix.app.services.data.response.BaseResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the server's answers; a non-zero code becomes an ApiException carrying the
 * server's message.
 */
public class JsonConverterFactory extends Converter.Factory {
    /**
     * One Gson instance per factory, shared by every converter the factory creates.
     */
    private final Gson gson = new Gson();

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returned for every type without checking it, so this factory claims all response bodies
        // it is asked about.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // Reads straight from the body's character stream; an empty body gives null,
                    // which fails the instanceof check and is returned as null.
                    Object result = gson.fromJson(value.charStream(), type);
                    // Only BaseResponse results are checked; other types pass through whatever
                    // their content. A body without a code keeps -1 and is rejected.
                    if (result instanceof BaseResponse && ((BaseResponse) result).getCode() != 0) {
                        // An unchecked exception, so it travels out of convert without a throws
                        // clause and carries both the code and the server's message.
                        throw new ApiException(((BaseResponse) result).getCode(), ((BaseResponse) result).getMessage());
                    }
                    return result;
                } finally {
                    // Runs on both the return and the throw, so a rejected answer still releases
                    // its body.
                    value.close();
                }
            }
        };
    }
}
