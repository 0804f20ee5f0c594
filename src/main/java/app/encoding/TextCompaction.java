package app.encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextCompaction {
    public static final byte[] lowerChars = {};
    public static final byte[] lowerIndex = new byte[128];
    public static final Charset latin1Charset = StandardCharsets.ISO_8859_1;
    public static final byte[] upperChars = {};
    public static final byte[] upperIndex = new byte[128];

    static {
        int i;
        Arrays.fill(upperIndex, (byte) -1);
        i = 0;
        while (i < upperChars.length) {
            byte value = upperChars[i];
            if (value > (byte) 0) {
                upperIndex[value] = (byte) i;
            }
            i += 1;
        }
        Arrays.fill(lowerIndex, (byte) -1);
        for (i = 0; i < lowerChars.length; i++) {
            byte value = lowerChars[i];
            if (value > (byte) 0) {
                lowerIndex[value] = (byte) i;
            }
        }
    }

    public static void encodeBytes(byte[] bytes, int start, int count, int mode, StringBuilder sb) {
        int pos;
        if (count == 1 && mode == 0) {
            sb.append('\u0391');
        } else if (count % 6 == 0) {
            sb.append('\u039c');
        } else {
            sb.append('\u0385');
        }
        if (count >= 6) {
            char[] chars = new char[5];
            // each group of 6 bytes becomes 5 base-900 values
            for (pos = start; (start + count) - pos >= 6; pos += 6) {
                long value = 0;
                for (int k = 0; k < 6; k++) {
                    value = (value << 8) + (long) (bytes[pos + k] & 255);
                }
                for (int k = 0; k < 5; k++) {
                    chars[k] = (char) ((int) (value % 900));
                    value /= 900;
                }
                for (int k = 4; k >= 0; k--) {
                    sb.append(chars[k]);
                }
            }
        } else {
            pos = start;
        }
        while (pos < start + count) {
            sb.append((char) (bytes[pos] & 255));
            pos++;
        }
    }

    public static void encodeNumeric(String digits, int start, int count, StringBuilder sb) {
        int pos = 0;
        StringBuilder buffer = new StringBuilder((count / 3) + 1);
        BigInteger base = BigInteger.valueOf(900);
        BigInteger zero = BigInteger.valueOf(0);
        while (pos < count) {
            buffer.setLength(0);
            int min = Math.min(44, count - pos);
            BigInteger value = new BigInteger(new StringBuilder("1").append(digits.substring(start + pos, (start + pos) + min)).toString());
            do {
                buffer.append((char) value.mod(base).intValue());
                value = value.divide(base);
            } while (!value.equals(zero));
            for (int k = buffer.length() - 1; k >= 0; k--) {
                sb.append(buffer.charAt(k));
            }
            pos += min;
        }
    }

    public static int encodeText(CharSequence text, int start, int count, StringBuilder sb, int mode) {
        int idx = 0;
        StringBuilder buffer = new StringBuilder(count);
        while (true) {
            int pos = start + idx;
            char ch = text.charAt(pos);
            // a mode switch re-reads the same character in the new mode
            switch (mode) {
                case 0:
                    if (isUpperOrSpace(ch)) {
                        if (ch == ' ') {
                            buffer.append('\u001a');
                        } else {
                            buffer.append((char) (ch - 65));
                        }
                        break;
                    }
                    if (isLowerOrSpace(ch)) {
                        buffer.append('\u001b');
                        mode = 1;
                        continue;
                    }
                    if (isUpperEncodable(ch)) {
                        buffer.append('\u001c');
                        mode = 2;
                        continue;
                    }
                    buffer.append('\u001d');
                    buffer.append((char) lowerIndex[ch]);
                    break;
                case 1:
                    if (isLowerOrSpace(ch)) {
                        if (ch == ' ') {
                            buffer.append('\u001a');
                        } else {
                            buffer.append((char) (ch - 97));
                        }
                    } else if (isUpperOrSpace(ch)) {
                        buffer.append('\u001b');
                        buffer.append((char) (ch - 65));
                    } else {
                        if (isUpperEncodable(ch)) {
                            buffer.append('\u001c');
                            mode = 2;
                            continue;
                        }
                        buffer.append('\u001d');
                        buffer.append((char) lowerIndex[ch]);
                    }
                    break;
                case 2:
                    if (isUpperEncodable(ch)) {
                        buffer.append((char) upperIndex[ch]);
                    } else {
                        if (isUpperOrSpace(ch)) {
                            buffer.append('\u001c');
                            mode = 0;
                            continue;
                        }
                        if (isLowerOrSpace(ch)) {
                            buffer.append('\u001b');
                            mode = 1;
                            continue;
                        }
                        if (++pos < count) {
                            char next = text.charAt(pos);
                            if (lowerIndex[next] != -1) {
                                mode = 3;
                                buffer.append('\u0019');
                                continue;
                            }
                        }
                        buffer.append('\u001d');
                        buffer.append((char) lowerIndex[ch]);
                    }
                    break;
                default:
                    if (lowerIndex[ch] == -1) {
                        buffer.append('\u001d');
                        mode = 0;
                        continue;
                    }
                    buffer.append((char) lowerIndex[ch]);
                    break;
            }
            idx++;
            if (idx >= count) {
                // pack pairs of sub-mode values into single codewords
                char pair = '\u0000';
                int length = buffer.length();
                for (int k = 0; k < length; k++) {
                    if (k % 2 != 0) {
                        pair = (char) ((pair * 30) + buffer.charAt(k));
                        sb.append(pair);
                    } else {
                        pair = buffer.charAt(k);
                    }
                }
                if (length % 2 != 0) {
                    sb.append((char) ((pair * 30) + 29));
                }
                return mode;
            }
        }
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLowerOrSpace(char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }

    public static boolean isUpperEncodable(char c) {
        return upperIndex[c] != (byte) -1;
    }

    public static boolean isUpperOrSpace(char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }
}
