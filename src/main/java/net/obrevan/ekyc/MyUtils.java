/*
 * Static helpers for the screens: encoding bitmaps as JPEG bytes or base64 PNG text, copying and
 * reading files, cropping a picture around a face the platform FaceDetector finds, making
 * second-based iat/exp times, decoding a JWT payload into a string map, mapping Arabic-Indic
 * digits to ASCII, and picking random words or a sentence from fixed lists. The methods keep no
 * state and do not call each other. MainActivity uses bitmapToString, cropFace, getiat and getexp
 * when it builds its token.
 */
package net.obrevan.ekyc;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class MyUtils {

    public static byte[] bitmapToByte(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Lossy JPEG at quality 50, which gives smaller bytes at some loss of detail.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50 , stream);
        return stream.toByteArray();
    }

    public static String bitmapToString(Bitmap resBitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value; NO_WRAP keeps the base64 free of line
        // breaks, so it fits inside a JSON string.
        resBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] resByte = outputStream.toByteArray();
        return Base64.encodeToString(resByte, Base64.NO_WRAP);
    }

    /**
     * Creates the parent folders and the destination file if needed, then copies all of src in one
     * transferFrom; both channels are closed in finally even if the copy throws.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();
        if (!dst.exists()) {
            dst.createNewFile();
        }

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Returns the input bitmap unchanged when no face is found or detection throws; otherwise it
     * crops an RGB_565 copy, the format FaceDetector works on.
     */
    public static Bitmap cropFace(Bitmap bitmap) {

        Bitmap croppedBitmap = bitmap;
        Bitmap bmp565 = bitmap.copy(Bitmap.Config.RGB_565,true);


        int bitmapWidth = bmp565.getWidth();
        int bitmapHeight = bmp565.getHeight();

        // The array holds one face, so at most one is reported and the loop body runs once.
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        FaceDetector faceDetector = null ;
        int faceCounter = 0;
        int[] fpx = null;
        int[] fpy = null;

        float eyeDistance = 0.0f;
        PointF midPoint = new PointF();
        //See if we can find a face
        try{

            // The detector is sized to the bitmap and to the array length.
            faceDetector = new FaceDetector(bitmapWidth,bitmapHeight, faces.length);

                faceCounter = faceDetector.findFaces(bmp565,faces);

                if (faceCounter > 0) {
                    fpx = new int[2 * faceCounter];
                    fpy = new int[2 * faceCounter];

                    for (int i = 0; i < faceCounter; i++) {
                        faces[i].getMidPoint(midPoint);
                        eyeDistance = faces[i].eyesDistance();
                        fpx[i] = (int)(midPoint.x - eyeDistance/2);
                        fpx[i+1] = (int)(midPoint.x + eyeDistance/2);
                        fpy[i] = fpy[i+1] = (int)midPoint.y;
                    }
                }else {
                    return croppedBitmap;
                }

        }catch (Exception ex){
            return croppedBitmap;
        }

        // The box is built from eye distance d: left at mid.x − 2d and top at mid.y − 2.33d, each
        // clamped to 0, sized 4d by 5.33d, then trimmed at the right and bottom edges. Example:
        // mid (300,400) with d 60 gives start (180,260) and size 240 by 319.
        int startX = (int) (midPoint.x - (eyeDistance*2) >= 0 ? (midPoint.x - (eyeDistance*2)) : 0);
        int startY = (int) (midPoint.y - (eyeDistance*2.33) >= 0 ? (midPoint.y - (eyeDistance*2.33)) : 0);
        // The cast applies to eyeDistance before the multiply, so the fraction is dropped first:
        // 60.7 gives 240, not 242.
        int width =  (int) eyeDistance * 4;
        int height = (int) (eyeDistance*5.33);

        if (startX + width > bitmapWidth){
            width = bitmapWidth - startX;
        }
        if (startY + height > bitmapHeight){
            height = bitmapHeight - startY;
        }

        croppedBitmap = Bitmap.createBitmap(bmp565,startX,startY,width,height,null,true);
        return croppedBitmap;

    }

    /**
     * Reads the whole file into memory in 1 KB chunks until read returns -1; the stream is closed
     * in finally, and a close failure is only printed.
     */
    public static byte[] fileToByteArray(File file) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Seconds since the epoch plus 1000, about 16.7 minutes after getiat.
     */
    public static long getexp() {
        return (new Date().getTime() / 1000) + 1000;
    }

    public static long getiat() {
        return new Date().getTime() / 1000;
    }



    /**
     * Formats the instant in GMT and parses it back with the same format, so the round trip drops
     * milliseconds and yields seconds: 1,700,000,000,123 ms gives 1,700,000,000. On an error it
     * returns the argument as passed.
     */
    public static long localToUTC(long miliSeconds) {
        try {

            Date localTime = new Date(miliSeconds);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf.parse(sdf.format(localTime)).getTime() / 1000;

        } catch (Exception e) {
            e.printStackTrace();
            return miliSeconds;
        }
    }

    /**
     * Needs exactly three dot-separated parts; the middle part is decoded as base64url UTF-8 JSON,
     * and each top-level key is copied with getString, so a number comes back as its text. A wrong
     * part count or any decode or parse error returns null.
     */
    public static Map<String, String> parseJwt(String jwtToken) {
        String[] split_string = jwtToken.split("\\."); // Escape . that splits the string into 3 parts
        if (split_string.length != 3) {
            return null;
        } else {
            String base64EncodedBody = split_string[1];
            try {
                byte[] data = Base64.decode(base64EncodedBody, Base64.URL_SAFE);
                String text = new String(data, "UTF-8");
                JSONObject payloadJson = new JSONObject(text);

                Map<String, String> result = new HashMap<>();
                Iterator<String> itr = payloadJson.keys();
                while(itr.hasNext()){
                    String key = itr.next();
                    result.put(key, payloadJson.getString(key));
                }
                return result;
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
        }

    }

    /**
     * Maps each digit in U+0660–U+0669 or U+06F0–U+06F9 to its ASCII digit by subtracting the
     * block start and adding 48; other characters pass through. Example: U+06F3 is 1779, and 1779
     * − 1728 = 51, which is '3'.
     */
    public static String persiantoEnglish(String data) {

            char[] dst = new char[data.length()];

            for (int i = 0; i < data.length(); i++) {
                char src = data.charAt(i);

                if (src >= 1632 && src <= 1641) {
                    dst[i] = (char) (src - (1632 - 48));
                } else if (src >= 1776 && src <= 1785) {
                    dst[i] = (char) (src - (1776 - 48));
                } else {
                    dst[i] = src;
                }
            }

            return new String(dst);
    }

    /**
     * If the preference under word is unset or still equals word, returns the first four words of
     * a shuffled list as "* a * b * c * d *"; any other stored value yields one random sentence
     * instead.
     */
    public static String setRandomWord(SharedPreferences shf) {

        String selectedword = "word";
        if (shf.getString(selectedword,selectedword).equals(selectedword)) {

            List<String> staticWords = Arrays.asList(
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
                    "ساعت"
            );

            // The list from Arrays.asList has a fixed size, but shuffle only swaps elements in
            // place, so it works here.
            Collections.shuffle(staticWords);

            return String.format("* %s * %s * %s * %s *",
                    staticWords.get(0),
                    staticWords.get(1),
                    staticWords.get(2),
                    staticWords.get(3)
            );
        } else {

            List<String> staticWords = Arrays.asList(
                    "امروز هوا نیمه آفتابی بود",
                    "استان تهران پایتخت ایران است",
                    "در هنگام رانندگی کمربند ببندیم",
                    "در مصرف آب دقت کنیم",
                    "در دامان طبیعت زباله نریزیم",
                    "برای سلامتی خودمان ماسک بزنیم"
            );

            // The sentence list is shuffled the same way, and its first element is returned.
            Collections.shuffle(staticWords);

            return staticWords.get(0);
        }


    }
}
