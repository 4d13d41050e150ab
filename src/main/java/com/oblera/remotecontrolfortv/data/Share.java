package com.oblera.remotecontrolfortv.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Share {
    /** True when the remote search was started from the saved remotes, false from the menu's Start. */
    public static boolean remote = false;
    /** TinyDB key of the saved remotes. */
    public static final String key_save_remote = "save_remote";

    /** The JSON array in asset folder + name + ".json", such as "proj/" + "NEC" + ".json". */
    public static JSONArray getJSONObjectFromFile(Context context, String name, String folder)
            throws IOException, JSONException {
        InputStream in = context.getAssets().open(folder + name + ".json");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    /**
     * Turns a Pronto hex code ("0000 FREQ N1 N2" then N1 + N2 on/off pairs) into
     * "frequency,cycles,cycles,...". Pronto durations already count carrier cycles; the carrier
     * frequency is 1,000,000 / (FREQ x 0.241246) hertz.
     */
    public static String convertProntoHexStringToIntString(String prontoHex) {
        String[] words = prontoHex.trim().split("\\s+");
        int frequency = (int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246));
        StringBuilder code = new StringBuilder().append(frequency);
        for (int i = 4; i < words.length; i++) {
            code.append(',').append(Integer.parseInt(words[i], 16));
        }
        return code.toString();
    }
}
