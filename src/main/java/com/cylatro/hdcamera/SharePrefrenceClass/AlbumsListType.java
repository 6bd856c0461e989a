package com.cylatro.hdcamera.SharePrefrenceClass;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A TypeToken subclass for the albums list, so Gson keeps the ArrayList<String> element type at
 * runtime.
 */
public final class AlbumsListType extends TypeToken<ArrayList<String>> {
}
