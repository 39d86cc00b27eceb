/*
 * Board visibility; SerializedName maps the lowercase JSON values onto these constants.
 */
package com.brilalia.api.entity.board;

import com.google.gson.annotations.SerializedName;

public enum AccessMode {

    @SerializedName("public")
    PUBLIC,

    @SerializedName("limited")
    LIMITED,

    @SerializedName("private")
    PRIVATE,

}
