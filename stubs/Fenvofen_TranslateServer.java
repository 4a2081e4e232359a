/*
 * Stand-in for the online translation service that Fenvofen_Translater asks in its third request form
 * (the one read through URLConnection); no machine here reaches the real one. It answers that form's
 * request, as the app sends it through its HTTP proxy, in the JSON that getResult parses: the text of
 * parameter q translated word by word for the language pair of parameter langpair ("en|ta" or "ta|en")
 * with a small word list; unknown words are left as they are. It reads the request line itself, since
 * the JDK's com.sun.net.httpserver refuses the raw '|' that the JVM's URLConnection sends.
 * Run: java stubs/Fenvofen_TranslateServer.java PORT, then start the app with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fenvofen_TranslateServer
{
	private static final List<String> LANGS = Arrays.asList("en", "ta");
	private static final String[][] WORDS = {
			{ "hello", "வணக்கம்" }, { "friend", "நண்பன்" }, { "good", "நல்ல" }, { "morning", "காலை" },
			{ "water", "தண்ணீர்" }, { "food", "உணவு" }, { "house", "வீடு" }, { "book", "புத்தகம்" },
			{ "mother", "அம்மா" }, { "father", "அப்பா" }, { "thanks", "நன்றி" }, { "school", "பள்ளி" } };
	private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}]+");

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]));
		System.out.println("translation stand-in on 127.0.0.1:" + args[0]);
	}

	public static ServerSocket start(int port) throws IOException
	{
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!server.isClosed())
				{
					try (Socket socket = server.accept())
					{
						answer(socket);
					}
					catch (IOException e)
					{
						// a closed server ends the loop; a broken request ends only its connection
					}
				}
			}
		}).start();
		return server;
	}

	private static void answer(Socket socket) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
		String requestLine = reader.readLine();
		String header;
		while ((header = reader.readLine()) != null && header.length() > 0)
		{
			// the headers are not needed
		}
		String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
		Map<String, String> params = new HashMap<>();
		for (String param : target.substring(target.indexOf('?') + 1).split("&"))
		{
			int at = param.indexOf('=');
			params.put(param.substring(0, at), URLDecoder.decode(param.substring(at + 1), "UTF-8"));
		}
		String[] pair = params.get("langpair").split("\\|");
		String text = translate(params.get("q"), pair[0], pair[1])
				.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
		byte[] body = ("{\"responseData\":{\"translatedText\":\"" + text + "\",\"match\":1}}").getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
				+ body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	static String translate(String text, String srcLang, String destLang)
	{
		// Only en and ta are known here. Any other code gives -1, so no word is mapped and the
		// text comes back unchanged, while the real service translates between many more
		// languages.
		int from = LANGS.indexOf(srcLang);
		int to = LANGS.indexOf(destLang);
		Map<String, String> words = new HashMap<>();
		for (String[] word : WORDS)
			if (from >= 0 && to >= 0)
				words.put(word[from], word[to]);
		Matcher matcher = WORD.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find())
		{
			String word = words.get(matcher.group().toLowerCase(Locale.ROOT));
			matcher.appendReplacement(result, Matcher.quoteReplacement(word != null ? word : matcher.group()));
		}
		return matcher.appendTail(result).toString();
	}
}
