package com.belrilix.app.services.data.model;

import com.belrilix.app.services.data.response.BaseResponse;

/**
 * The answer to a photo upload: only code and message.
 */
public class EstimateModel extends BaseResponse {
}
