/*
 * Translates text by trying three HTTP translation endpoints in turn, moving to the next only when
 * the one before fails or yields nothing. getResponse posts the whole text and parses a JSON
 * reply. On an empty reply, an empty translation or any exception it calls openConnection, which
 * cuts the translation out of a second reply by string positions. openConnection in turn falls
 * back to getResult, which fetches the text in chunks of about 400 characters and has no further
 * fallback. Each endpoint template is stored as Base64 and passed through getByte and decodeString
 * before use.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.text.Html;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.codec.Charsets;
import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

public class Fenvofen_Translater{
    public static final int DEFAULT_DRAG_ANIMATION_DURATION = 200;


    /**
     * Returns the translation, possibly followed by dictionary terms. An empty srcTxt makes
     * charAt(0) throw before any request, because that line sits outside the try block.
     */
    public static String getResponse(String srcTxt, String srcLang, String destLang) {
        // Only the first character is lowercased before URL encoding. The fallbacks receive the
        // untouched srcTxt and repeat this step themselves.
        String query = Character.toLowerCase(srcTxt.charAt(0)) + srcTxt.substring(1);
        try {
            query = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String TRANSLATE_URL_1 = "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlLmNvbS90cmFuc2xhdGVfYS90P2NsaWVudD1hdCZzYz0xJnY9Mi4wJnNsPSVzJnRsPSVzJmhsPW5sJmllPVVURi04Jm9lPVVURi04JnRleHQ9JXM=";
        // The decoded template is filled with srcLang, destLang and the encoded query, in that
        // order.
        String path1 = String.format(decodeString(getByte(TRANSLATE_URL_1)), srcLang, destLang, query);

        Log.e("path1", path1);

        String result;
        try {
            final DefaultHttpClient httpClient = new DefaultHttpClient();

            final HttpParams httpParams = httpClient.getParams();
            // Connect and read timeouts are both 10000 ms, so a stalled request ends in an
            // exception and moves on to the fallback.
            httpParams.setParameter("http.connection.timeout", 10000);
            httpParams.setParameter("http.socket.timeout", 10000);
            httpParams.setParameter("http.protocol.content-charset", "UTF-8");

            HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
            final HttpPost httpPost = new HttpPost(path1);

            final HttpResponse response = httpClient.execute(httpPost);

            final HttpEntity entity = response.getEntity();
            final InputStream contentStream = entity.getContent();
            final BufferedReader streamReader = new BufferedReader(new InputStreamReader(contentStream, "utf-8"), 8);

            // Only the first line of the body is read, so the whole JSON reply must fit on it or
            // parsing fails and the fallback runs.
            result = streamReader.readLine();

            if (result != null && result.length() > 0) {
                JSONObject jsonObject = new JSONObject(result);
                String tempResult = "";
                if (jsonObject != null) {

                    // getJSONArray throws when "sentences" is absent, which lands in the catch
                    // block. Otherwise every sentence's "trans" text is joined with no separator.
                    if (jsonObject.getJSONArray("sentences") != null)
                        for (int i = 0; i < jsonObject.getJSONArray("sentences").length(); i++)
                            if (jsonObject.getJSONArray("sentences").getJSONObject(i).has("trans"))
                                tempResult += jsonObject.getJSONArray("sentences").getJSONObject(i).getString("trans");
                    // Dictionary terms go after a blank line, one per line. A term is skipped when
                    // the text so far already contains it, compared case-insensitively in the
                    // default locale; with "Hello" already present, the term "hello" is dropped.
                    if (jsonObject.has("dict")) {
                        tempResult += "\n\n";
                        for (int i = 0; i < jsonObject.getJSONArray("dict").length(); i++) {
                            if (jsonObject.getJSONArray("dict").getJSONObject(i).getJSONArray("terms") != null)
                                for (int j = 0; j < jsonObject.getJSONArray("dict").getJSONObject(i).getJSONArray("terms").length(); j++) {
                                    String term = jsonObject.getJSONArray("dict").getJSONObject(i).getJSONArray("terms").getString(j);
                                    if (!tempResult.toLowerCase(Locale.getDefault()).contains(term.toLowerCase(Locale.getDefault())))
                                        tempResult += term + "\n";
                                }
                        }
                    }
                }
                // Falls back to the next endpoint when nothing was translated
                if (tempResult.length() > 0) {
                    result = tempResult;
                } else {
                    result = openConnection(srcTxt, srcLang, destLang);
                }
            } else {
                result = openConnection(srcTxt, srcLang, destLang);
            }
        } catch (Exception e) {
            Log.e("error in getResponse", String.valueOf(e.getMessage()));
            // Any failure here, including a JSON error, hands the original srcTxt to the second
            // endpoint.
            result = openConnection(srcTxt, srcLang, destLang);
        }
        return result;


    }

    /**
     * new String(byte[]) names no charset, so the decoded bytes are read with the platform default
     * charset.
     */
    private static String decodeString(byte[] string) {
        return new String(Base64.decodeBase64(string));
    }

    /**
     * Packs sentences into chunks whose sentence lengths add up to about 400 characters. For
     * sentence lengths 300, 200 and 50, the chunks are the first sentence followed by ". ", then
     * the second and third sentences joined by ". ".
     */
    private static List<String> getResultList(String query) {
        List<String> result = new ArrayList<String>();

        // Splitting on ". " drops the separator, which is added back after every piece except the
        // last.
        String[] queryArr = query.split("\\. ");
        query = "";
        int length = 0;

        for (int i = 0; i < queryArr.length; i++) {
            length += queryArr[i].length();
            // length counts sentence characters only, not the ". " separators. A single sentence
            // over 400 characters stays whole, because the chunk is still empty when it is
            // checked.
            if (length > 400 && query.length() > 0) {
                result.add(query);
                query = "";
                length = queryArr[i].length();
            }
            query += queryArr[i];
            if (i != queryArr.length - 1)
                query += ". ";
        }
        result.add(query);

        return result;
    }

    private static String openConnection(String query, String srcLang, String destLang) {
        String result;
        // Applies the same first-character lowercasing and encoding as getResponse to the original
        // text.
        String encodedQuery = Character.toLowerCase(query.charAt(0))
                + query.substring(1);
        try {
            encodedQuery = URLEncoder.encode(encodedQuery, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String TRANSLATE_URL_2 = "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlYXBpcy5jb20vdHJhbnNsYXRlX2Evc2luZ2xlP2NsaWVudD1ndHgmc2w9JXMmdGw9JXMmZHQ9dCZxPSVz";
        String path2 = String.format(
                decodeString(getByte(TRANSLATE_URL_2)),
                srcLang, destLang, encodedQuery);


        Log.e("path2", path2);

        try {
            final DefaultHttpClient httpClient = new DefaultHttpClient();

            final HttpParams httpParams = httpClient.getParams();
            httpParams.setParameter("http.connection.timeout", 10000);
            httpParams.setParameter("http.socket.timeout", 10000);
            httpParams.setParameter("http.protocol.content-charset", "UTF-8");

            HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
            final HttpPost httpPost = new HttpPost(path2);

            final HttpResponse response = httpClient.execute(httpPost);

            final HttpEntity entity = response.getEntity();
            final InputStream contentStream = entity.getContent();
            final BufferedReader streamReader = new BufferedReader(new InputStreamReader(contentStream, "utf-8"), 8);

            result = streamReader.readLine();

            // Drops the first four characters and keeps everything up to the first "," that
            // follows. For the line [[["abc","xyz" this yields abc.
            if (result != null && result.length() > 4) {
                result = result.substring(4);
                // If no "," follows, indexOf gives -1 and substring throws, so the catch block
                // passes the text to getResult.
                result = result.substring(0, result.indexOf("\",\""));
                if (result.length() > 0) {
                    return result;
                } else {
                    return getResult(query, srcLang, destLang);
                }
            } else {
                return getResult(query, srcLang, destLang);
            }
        } catch (Exception e) {
            Log.e("error in openConnection", String.valueOf(e.getMessage()));
            return getResult(query, srcLang, destLang);
        }
    }

    /**
     * The template strings passed here hold only Base64 characters.
     */
    private static byte[] getByte(String string) {
        Log.e("print", string.getBytes() + "");
        return string.getBytes();
    }

    /**
     * Translates chunk by chunk and joins the pieces with no separator. A chunk that fails is
     * logged and skipped, so the result may be partial, or empty when every chunk fails.
     */
    private static String getResult(String query, String srcLang, String destLang) {
        String result = "";
        for (String line : getResultList(query)) {
            try {
                // A chunk of one word is lowercased completely, not just its first character.
                if (line.split(" ").length == 1)
                    line = line.toLowerCase(Locale.getDefault());

                line = URLEncoder.encode(line, "UTF-8");
                String TRANSLATE_URL_3 = "aHR0cDovL215bWVtb3J5LnRyYW5zbGF0ZWQubmV0L2FwaS9nZXQ/cT0lcyZsYW5ncGFpcj0lc3wlcw==";
                Log.e("path3", "" + String.format(decodeString(getByte(TRANSLATE_URL_3)), line, srcLang, destLang));
                // The template is filled with the encoded chunk, srcLang and destLang, in that
                // order, and the connection fetches it with a GET.
                URL url = new URL(String.format(
                        decodeString(getByte(TRANSLATE_URL_3)),
                        line, srcLang, destLang));
                URLConnection connection = url.openConnection();
                connection.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder builder = new StringBuilder(100000);
                String inputLine;
                // All lines are joined without line breaks before the body is searched.
                while ((inputLine = reader.readLine()) != null) {
                    builder.append(inputLine);
                }
                reader.close();
                if (builder.length() != 0 && builder.toString().contains("\"translatedText\":\"")) {
                    // 18 is the length of "translatedText":" so the text starts just after that
                    // key and runs to the first "," in the whole body. Html.fromHtml turns HTML
                    // entities back into characters.
                    result += Html.fromHtml(builder.substring(builder.indexOf("\"translatedText\":\"") + 18, builder.indexOf("\",\"")))
                            .toString();

                    result = new String(result.getBytes(Charsets.UTF_8), Charsets.UTF_8);
                }
            } catch (Exception e) {
                Log.e("error in getResult", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
        }
        return result;
    }

}
