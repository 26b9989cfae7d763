// Stand-in for FML: a config specification the loader can load and save.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the file's values, or keeps the defaults when it does not exist. */
    void load(Path file);
}
