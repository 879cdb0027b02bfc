package com.google.firebase.components;

/** Stand-in for Firebase's component container; analytics is not rebuilt here. */
public interface ComponentContainer {}
