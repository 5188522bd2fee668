// Build step, written for this project: the served SmartRefreshLayout AARs were compiled against the old
// Android support library; like Jetifier in a Gradle build, this points their class files at AndroidX.
// Usage: java android/Jetify.java <dir>... (rewrites every .class below each dir in place)

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Only constant-pool text is rewritten, so names and descriptors change while every index, the
 * entry count and the rest of the file stay as they were.
 */
public class Jetify {

    /** Old prefix, new prefix; the first match wins */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/graphics/", "androidx/core/graphics/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            List<Path> classes;
            try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                // The list is collected before any write so the walk's stream is closed first;
                // with no arguments nothing runs.
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path path : classes) {
                // Each file is read whole and then overwritten in place; a second run changes no
                // text, since none still holds the old prefix.
                Files.write(path, rewrite(Files.readAllBytes(path)));
            }
        }
    }

    /** Copies the class file, with the names in its constant pool's text entries mapped */
    private static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        // Magic number, then minor and major version, copied as they are.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: // Utf8
                    // The only step that can change the length: writeUTF writes the new length
                    // first, and it throws if the mapped text needs more than 65535 bytes.
                    out.writeUTF(map(in.readUTF()));
                    break;
                case 7: case 8: case 16: case 19: case 20: // Class, String, MethodType, Module, Package
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15: // MethodHandle
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 5: case 6: // Long, Double: two slots
                    out.writeLong(in.readLong());
                    // The second slot has no bytes of its own, so the index skips it.
                    i++;
                    break;
                default: // Integer, Float, field and method refs, NameAndType, Dynamic, InvokeDynamic
                    out.writeInt(in.readInt());
            }
        }
        // Whatever follows the pool refers to entries by index, and no index has moved, so it is
        // copied byte for byte.
        in.transferTo(out);
        return buffer.toByteArray();
    }

    private static String map(String text) {
        // Text without the old prefix comes back as the same string.
        if (!text.contains("android/support/")) {
            return text;
        }
        StringBuilder result = new StringBuilder();
        int from = 0;
        // Each occurrence tries MAP in order, so longer entries such as v4/view/animation/ must
        // stay above the v4/view/ they begin with; an occurrence that no entry matches is left in
        // place.
        for (int at = text.indexOf("android/support/"); at >= 0; at = text.indexOf("android/support/", at + 1)) {
            for (String[] pair : MAP) {
                if (text.startsWith(pair[0], at)) {
                    // E.g. Landroid/support/v4/view/ViewCompat; at index 1 matches v4/view/ (24
                    // chars): L and androidx/core/view/ are appended, from becomes 25, and
                    // ViewCompat; is added at the end.
                    result.append(text, from, at).append(pair[1]);
                    from = at + pair[0].length();
                    break;
                }
            }
        }
        return result.append(text.substring(from)).toString();
    }
}
