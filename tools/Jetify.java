// Build tool: converts an AAR built on the old support library to AndroidX with Jetifier (jetifier-processor).
// Run by the build as: java -cp <jetifier-processor class path> tools/Jetify.java <in.aar> <out.aar>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        // Jetifier's defaults: forward mode, fall back when a type is missing, keep signatures.
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        // args[0] is the AAR to convert and args[1] the file to write; the single mapping means
        // each run converts exactly one archive, and with fewer than two arguments this line
        // throws ArrayIndexOutOfBoundsException before any archive is read.
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
