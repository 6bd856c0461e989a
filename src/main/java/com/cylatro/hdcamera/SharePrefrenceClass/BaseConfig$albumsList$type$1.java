package com.cylatro.hdcamera.SharePrefrenceClass;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * This is an anonymous TypeToken subclass, so Gson keeps the ArrayList<String> element type at
 * runtime.
 */
public final class BaseConfig$albumsList$type$1 extends TypeToken<ArrayList<String>> {
}
