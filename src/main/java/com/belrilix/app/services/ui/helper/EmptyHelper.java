/*
 * Declares a class with no members of its own.
 */
package com.belrilix.app.services.ui.helper;

public class EmptyHelper {}
