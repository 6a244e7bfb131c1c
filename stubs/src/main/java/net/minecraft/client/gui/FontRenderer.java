// Stand-in for the host (Minecraft): a font renderer that records every string drawn (6 px a char). Not the real product.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer
{
    public int field_78288_b = 9;

    /** Every string drawn, in order. */
    public final List<String> drawn = new ArrayList<String>();

    public int func_78256_a(String text)
    {
        return text == null ? 0 : text.length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color)
    {
        drawn.add(text);
        return x + func_78256_a(text);
    }

    /** Wraps at spaces (and newlines) so each line is at most maxWidth px; a longer word is cut. */
    public List<String> func_78271_c(String text, int maxWidth)
    {
        int maxChars = Math.max(1, maxWidth / 6);
        List<String> lines = new ArrayList<String>();
        for (String para : text.split("\n", -1))
        {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ", -1))
            {
                if (line.length() > 0 && line.length() + 1 + word.length() > maxChars)
                {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                else if (line.length() > 0)
                {
                    line.append(' ');
                }
                while (word.length() > maxChars)
                {
                    if (line.length() > 0)
                    {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    lines.add(word.substring(0, maxChars));
                    word = word.substring(maxChars);
                }
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
