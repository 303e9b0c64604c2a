/*
 * Empty marker interface that the login presenter contract builds on.
 */
package com.belrilix.app.services.ui.Login;

public interface LoginContractBase {
}
