// Stand-in for the Luban image compressor (not served): decides per path whether a file is compressed or passed through unchanged.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
