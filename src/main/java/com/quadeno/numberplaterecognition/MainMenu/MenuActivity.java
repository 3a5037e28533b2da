/*
 * Starts the system picker for an image, turns the chosen picture into an InputImage and runs text
 * recognition on it asynchronously. On success the recognized text is split into lines. The first
 * line with both letters and digits becomes the plate, and getRegion scans the lines for a
 * province. region_selection is then opened with both. A picture that cannot be opened or read
 * ends in a toast, and the menu stays open.
 */
package com.quadeno.numberplaterecognition.MainMenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.quadeno.numberplaterecognition.R;
import com.quadeno.numberplaterecognition.RegionSelection.region_selection;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user pick a picture of a number plate, reads its text and opens region_selection with
 * the plate ("result") and the province that the plate names ("region").
 */
public class MenuActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker's answer in onActivityResult to this request.
     */
    private static final int PICK_IMAGE = 1;
    Button select_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        select_image = findViewById(R.id.select_image);
        select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The answer arrives in onActivityResult with requestCode PICK_IMAGE.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a missing intent ends here silently, with no toast.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null)
            return;
        try {
            // Opening the picture can throw IOException here, before any recognition starts; the
            // catch below turns that into a toast.
            InputImage image = InputImage.fromFilePath(MenuActivity.this, data.getData());
            TextRecognizer recognizer = TextRecognition.getClient();
            recognizer.process(image)
                    .addOnSuccessListener(new OnSuccessListener<Text>() {
                        @Override
                        public void onSuccess(Text text) {
                            // The whole recognized text is split at line breaks so each line can
                            // be judged on its own.
                            open_region_selection(text.getText().split("\n"));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(MenuActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (IOException e) {
            Toast.makeText(MenuActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The plate is the first line that holds both letters and digits; the region comes from the
     * first line that names a province.
     */
    private void open_region_selection(String lines[]) {
        String plate = null;
        String region = "not available";
        for (String line : lines) {
            line = line.trim();
            // Only the first qualifying line is kept. For example, lines "PUNJAB" and "LEA-1234"
            // give plate LEA-1234, since PUNJAB has no digit.
            if (plate == null && line.matches(".*[A-Za-z].*") && line.matches(".*[0-9].*"))
                plate = line;
            // Keeps asking until a province is found, so the region can come from any line, even
            // the plate's own, and later lines cannot overwrite it.
            if (region.equals("not available"))
                region = getRegion(line);
        }
        // Without a plate nothing is opened, whatever region was found.
        if (plate == null) {
            Toast.makeText(MenuActivity.this, R.string.no_plate, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MenuActivity.this, region_selection.class);
        intent.putExtra("result", plate);
        intent.putExtra("region", region);
        startActivity(intent);
    }

    /**
     * The province that a line names as a word, case aside, or "not available".
     */
    String getRegion(String line) {
        // Upper-casing before splitting on runs of non-letters makes the match case-insensitive
        // and whole-word. "Sindh 2019" gives [SINDH], while "DISTRICT" stays one word and does not
        // match ICT.
        List<String> words = Arrays.asList(line.toUpperCase().split("[^A-Z]+"));
        // The checks run in this order, so a line naming two provinces yields the one tested first
        // here.
        if (words.contains("PUNJAB"))
            return "Punjab";
        else if (words.contains("SINDH"))
            return "Sindh";
        else if (words.contains("ISLAMABAD") || words.contains("ICT"))
            return "Islamabad";
        else if (words.contains("KPK") || words.contains("KHYBER"))
            return "KPK";
        return "not available";
    }
}
