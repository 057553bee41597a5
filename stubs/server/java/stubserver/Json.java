// Stand-in of the app's backend server (and of Tencent's reverse geocoder): tiny hand-written JSON writer
// used by StubServer to build its responses (no JSON library on purpose).
package stubserver;

import java.util.List;

final class Json {
	/** Already-rendered JSON text; obj() returns one, and it is embedded as is. */
	record Raw(String text) {
		@Override
		public String toString() {
			return text;
		}
	}

	private Json() {
	}

	/** Builds an object from alternating keys and values (String, Number, Boolean, Raw, List or null). */
	static Raw obj(Object... keysAndValues) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(quote(String.valueOf(keysAndValues[i]))).append(':');
			sb.append(value(keysAndValues[i + 1]));
		}
		return new Raw(sb.append('}').toString());
	}

	static String value(Object v) {
		if (v == null) {
			return "null";
		}
		if (v instanceof Raw || v instanceof Number || v instanceof Boolean) {
			return v.toString();
		}
		if (v instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object item : (List<?>) v) {
				sb.append(sb.length() > 1 ? "," : "").append(value(item));
			}
			return sb.append(']').toString();
		}
		return quote(v.toString());
	}

	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			int escape = "\"\\\n\r\t\b\f".indexOf(c);
			if (escape >= 0) {
				sb.append('\\').append("\"\\nrtbf".charAt(escape));
			} else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
