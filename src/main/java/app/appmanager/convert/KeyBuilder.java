/*
 * Builds a pipe-separated key from a version character, the process id and the key text, with
 * separator and control characters replaced by spaces. For example, version 'v', pid 42 and key
 * "a|b" give "v|42|a b".
 */
package app.appmanager.convert;

public final class KeyBuilder {
    public final StringBuilder builder;
    public KeyBuilder(char version)
    {
        builder = new StringBuilder(1024);
        builder.append(version);
    }
    public static KeyBuilder create(String key, final char version) {
        KeyBuilder builder = new KeyBuilder(version);
        builder.appendInt(android.os.Process.myPid());
        builder.builder.append('|');
        builder.appendSanitized(key);
        return builder;
    }

    public void appendInt(int value)
    {
        // Each int brings its own leading pipe, so create needs no extra separator before the pid.
        builder.append('|').append(value);
    }

    public void appendSanitized(String strValue)
    {
        for (int i = 0, valLen = strValue.length(); i < valLen; i++)
        {
            char ch = strValue.charAt(i);
            // Replacing these characters keeps the key text from adding fields or line breaks.
            switch (ch)
            {
                case '\0':
                case '\r':
                case '\n':
                case ';':
                case '|':
                case '\t':
                    ch = ' ';
                    break;
            }
            builder.append(ch);
        }
    }

    @Override
    public String toString() {
        return builder.toString();
    }

}
