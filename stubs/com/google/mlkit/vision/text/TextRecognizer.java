/*
 * Stand-in for ML Kit's TextRecognizer (com.google.mlkit is not served here, and its on-device
 * model cannot run here). It hands the picture on to Debian's tesseract (package tesseract-ocr)
 * on a background thread and completes a real Task with the text it reads.
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TextRecognizer {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public Task<Text> process(final InputImage image) {
        return Tasks.call(EXECUTOR, new Callable<Text>() {
            @Override
            public Text call() throws Exception {
                File picture = File.createTempFile("picture", null);
                try {
                    Files.write(picture.toPath(), image.getBytes());
                    Process tesseract = new ProcessBuilder("tesseract", picture.getPath(), "stdout").start();
                    String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                    String error = new String(tesseract.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
                    if (tesseract.waitFor() != 0) {
                        throw new IOException(error.trim());
                    }
                    return new Text(text);
                } finally {
                    picture.delete();
                }
            }
        });
    }
}
