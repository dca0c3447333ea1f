/*
 * Runs a spoken check in Persian: it shows a random entry, listens with the platform
 * SpeechRecognizer and compares what was heard. On success it opens LiveNessSignActivity with this
 * activity's own extras; after too many attempts it closes. The shared preference "word" picks the
 * mode: its default, "word", shows a single word, and any other value shows a sentence. startRec
 * starts each round, and the listener's onResults and onError call it again to retry. thisWord,
 * trueCount, tryCount and counterNotSpeking therefore carry state from one round to the next.
 */
package net.obrevan.ekyc;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import ir.briralin.app.signing.signingextends.LiveNessSignActivity;

public class SpeechVerifyActivity extends AppCompatActivity {
    /**
     * Request code sent with the RECORD_AUDIO request and matched again in
     * onRequestPermissionsResult.
     */
    public static final Integer RecordAudioRequestCode = 1;
    TextView silence;
    TextView okey;
    TextView words;
    TextView err;
    String[] wordList = {
            "هنر",
            "موسیقی",
            "شبکه",
            "استان",
            "شهر",
            "بیابان",
            "درخت",
            "مادر",
            "پدر",
            "پا",
            "سلام",
            "دست",
            "چهره",
            "خودرو",
            "پول",
            "خانه",
            "قایق",
            "دریا",
            "کویر",
            "دشت",
            "کوه",
            "رود",
            "جنگل",
            "مداد",
            "موبایل",
            "سیستم",
            "عینک",
            "رادیو",
            "لیوان",
            "گلدان",
            "تلفن",
            "کولر",
            "دفتر",
            "کمد",
            "میز",
            "صندلی",
            "کاغذ",
            "کت",
            "تصویر",
            "ساعت",
    };

    String[] jomle = {
            "امروز هوا نیمه آفتابی بود",
            "استان تهران پایتخت ایران است",
            "در هنگام رانندگی کمربند ببندیم",
            "در مصرف آب دقت کنیم",
            "در دامان طبیعت زباله نریزیم",
            "برای سلامتی خودمان ماسک بزنیم",
    };

    /**
     * Arrays.asList views write through to wordList and jomle, so shuffling reorders those arrays
     * in place. The lists are fixed-size, which shuffle allows because it only swaps elements.
     */
    List<String> ListOfWords = Arrays.asList(wordList);
    List<String> ListOfjomle = Arrays.asList(jomle);
    private SpeechRecognizer speechRecognizer;
    /**
     * Entry currently on screen that the next result is compared with. It stays empty until
     * setRandomWord runs.
     */
    String thisWord = "";
    /**
     * Word mode only: the number of correct first words. Success needs three (trueCount > 2), and
     * only startRec called with a view resets it.
     */
    int trueCount = 0;
    /**
     * Number of results judged, in both modes. It is never reset, so at most four results are
     * judged for each instance.
     */
    int tryCount = 0;
    /**
     * Number of recognizer errors. The fourth error ends the activity, and the count is never
     * reset.
     */
    int counterNotSpeking = 0;
    /**
     * Built once and reused for every startListening call; onCreate fills its extras.
     */
    final Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    SharedPreferences share;

    private void checkPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RecordAudioRequestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_verify);

        // Permission is only requested here. Setup continues either way, so the recognizer is
        // created even before access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            checkPermission();
        }

        share = getSharedPreferences("shared", Context.MODE_PRIVATE);
        words = (TextView) findViewById(R.id.words);
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        silence = (TextView) findViewById(R.id.silence);
        okey = (TextView) findViewById(R.id.okey);
        err = (TextView) findViewById(R.id.err);
        speechRecognizerIntent.putExtra(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, RecognizerIntent.EXTRA_PREFER_OFFLINE);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR");
        // Hints to the recognizer, in milliseconds: wait for 10 s of silence before treating
        // speech as complete, and listen for at least 5 s.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 10000);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 10000);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 5000);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                // Pre-increment: errors one to three retry with a fresh entry, and the fourth
                // shows the too-many-attempts message.
                if (++counterNotSpeking > 3) {
                    Snackbar.make(null, words, "تعداد تلاش بیش از حد مجاز", 0).show();
                    // Delays finish by 2 s, with ticks doing nothing, so the message can be read
                    // before the screen closes.
                    new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            finish();
                        }
                    }.start();
                } else {
                    startRec(null);
                }
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // The first hypothesis is split on single spaces. In word mode only x[0] is
                // compared, so extra words after a correct one do not spoil it.
                String[] x = ((String) matches.get(0)).split(" ");
                int sameWord = 0;
                // Checked before tryCount is incremented. Results one to four are judged (tryCount
                // 0 to 3); the fifth arrives with tryCount 4 and ends the activity instead of
                // being judged.
                if (tryCount > 3) {
                    Snackbar.make(null, words, "تعداد تلاش بیش از حد مجاز", 0).show();
                    new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            finish();
                        }
                    }.start();

                    return;

                }

                if (share.getString("word", "word").equals("word")) {
                    // Exact string equality, with no trimming or other normalisation.
                    if (x[0].equals(thisWord)) {
                        trueCount++;
                        showTryCount();
                    }
                    ++tryCount;
                    // Three correct words pass, for example right on attempts 1, 3 and 4. Since at
                    // most four results are judged, at most one miss is allowed.
                    if (trueCount > 2) {
                        Intent intent = new Intent(SpeechVerifyActivity.this, LiveNessSignActivity.class);
                        // Copies the extras this activity was launched with, so the next step
                        // receives the same input.
                        intent.putExtras(getIntent());
                        finish();
                        startActivity(intent);
                    } else {
                        startRec(null);

                    }

                } else {

                    // A mutable copy lets each matched word be removed, so a word counts only as
                    // often as it occurs in the sentence. A hypothesis that repeats one expected
                    // word twice scores 1, not 2, and word order is ignored.
                    List<String> expected = new ArrayList<>(Arrays.asList(thisWord.split(" ")));
                    for (int i = 0; i < x.length; i++) {
                        if (expected.remove(x[i])) {
                            sameWord++;
                        }
                    }
                    tryCount++;

                    // Three of the sentence's words in a single hypothesis pass, for example 3 of
                    // 5. Scores do not add up across attempts.
                    if (sameWord >= 3) {
                        Intent intent = new Intent(SpeechVerifyActivity.this, LiveNessSignActivity.class);
                        intent.putExtras(getIntent());
                        finish();
                        startActivity(intent);

                    } else {
                        startRec(null);
                    }

                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        });

    }

    @Override

    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before any resources load, so this
        // screen's layout and strings follow that language.
        super.attachBaseContext(App.updateLocale(newBase, App.getSavedLanguage(newBase)));
    }


    public void cancel(View v) {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the recognizer; any exception is ignored so that destruction still
            // completes.
            speechRecognizer.destroy();
        } catch (Exception ignored) {}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RecordAudioRequestCode) {
            // Asks again only when access was denied and the system still allows a rationale, so a
            // grant or a permanent denial ends the loop.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                checkPermission();
            }
        }
    }


    public void setRandomWord() {
        // Uses the same preference test as onResults and showTryCount, so display and judging
        // always agree on the mode.
        if (share.getString("word", "word").equals("word")) {
            Collections.shuffle(ListOfWords);
            // After a full shuffle the first element is a random pick, and the same entry can come
            // up again in a later round.
            thisWord = ListOfWords.get(0);
        } else {
            Collections.shuffle(ListOfjomle);
            thisWord = ListOfjomle.get(0);

        }
        // The dashes are only decoration; thisWord holds the bare text that onResults compares
        // against.
        words.setText("--" + thisWord + "--");
    }

    public void showTryCount() {
        if (share.getString("word", "word").equals("word")) {
            // Word mode shows correct answers out of the three needed, while sentence mode shows
            // attempts out of 5.
            okey.setText(trueCount + "/3");
        } else {
            okey.setText(tryCount + "/5");
        }

    }


    public void startRec(View v) {
        // Runs before a new entry is drawn, so the count shown reflects results up to the previous
        // round.
        showTryCount();

        // Started from the UI (not a retry): reset the correct-answer count
        if (v != null) trueCount = 0;
        setRandomWord();
        // Reuses the single recognizer; results arrive at the listener set in onCreate.
        speechRecognizer.startListening(speechRecognizerIntent);
    }
}
