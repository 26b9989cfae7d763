// Stand-in for NeoForge: checks that generated data refers to files that exist; the stand-in checks nothing.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
