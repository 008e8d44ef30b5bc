/*
 * Declares SearchUserFragment as a class with no members or declared supertype.
 */
package com.caltavio.ark.ui.home.fragment;

public class SearchUserFragment {}
