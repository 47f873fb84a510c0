/*
 * Reads a whole asset file as text and returns it as one string, with its lines joined by single
 * newline characters.
 */
package app.animation;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    public String readAsset(AssetManager assetManager, String fileName) {
        BufferedReader reader = null;
        String content = "";
        InputStream stream = null;
        try {
            stream = assetManager.open(fileName);
            reader = new BufferedReader(new InputStreamReader(stream));
            // The first line is read before the loop so no newline precedes it. An empty asset
            // makes readLine return null, so null is returned rather than an empty string.
            content = reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so a final newline is lost: a file of lines a and b
                // ending in a newline returns a, newline, b.
                content = content + "\n" + line;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ignored) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ignored) {
                }
            }
        }

        return content;
    }
}
