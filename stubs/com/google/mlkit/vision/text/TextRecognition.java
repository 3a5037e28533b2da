/* Stand-in for ML Kit's TextRecognition (com.google.mlkit is not served here). */
package com.google.mlkit.vision.text;

public class TextRecognition {

    public static TextRecognizer getClient() {
        return new TextRecognizer();
    }
}
