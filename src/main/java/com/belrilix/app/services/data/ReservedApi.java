/*
 * Declares an empty interface that defines no request methods.
 */
package com.belrilix.app.services.data;

public interface ReservedApi {
}
