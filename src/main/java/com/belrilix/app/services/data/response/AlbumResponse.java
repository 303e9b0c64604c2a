package com.belrilix.app.services.data.response;

import java.io.Serializable;

public class AlbumResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
