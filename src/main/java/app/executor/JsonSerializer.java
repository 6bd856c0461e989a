/*
 * Writes an object's JSON form to a JsonWriter; write failures surface as IOException.
 */
package app.executor;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonSerializer {

    void writeTo( JsonWriter out ) throws IOException ;
}
