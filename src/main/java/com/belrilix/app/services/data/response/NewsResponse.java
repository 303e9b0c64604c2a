/*
 * Holds a list of NewsModel entries after the inherited code and message.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.NewsModel;

import java.io.Serializable;
import java.util.List;

public class NewsResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no data key; an empty array gives an empty list.
     */
    private List<NewsModel> data;

    public List<NewsModel> getData() {
        return data;
    }
}
