package com.torvovo.trgame;

import android.content.Context;

/**
 * The game's shared helper, made once by TRGame.onCreate; keeps the application's context.
 */
public class FunctionConst {
    private static FunctionConst instance = null;
    private Context context;

    private FunctionConst(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FunctionConst getInstance(Context context) {
        if (instance == null) {
            instance = new FunctionConst(context);
        }
        return instance;
    }
}
