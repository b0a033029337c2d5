// Stand-in for the Luban image compressor (not served): names the compressed file written into the target directory.
package top.zibin.luban;

public interface OnRenameListener {

    String rename(String filePath);
}
