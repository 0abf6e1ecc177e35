package e0;

/**
 * What the scanner app returned: the text, its barcode format, the raw bytes, the orientation
 * and the error correction level. A cancelled scan has none of them.
 */
public final class ScanResult {
    public final String contents;
    public final String formatName;
    public final byte[] rawBytes;
    /**
     * An Integer, so a result without an orientation can stay null.
     */
    public final Integer orientation;
    public final String errorCorrectionLevel;

    public ScanResult(String contents, String formatName, byte[] rawBytes, Integer orientation, String errorCorrectionLevel) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
    }

    /** A scan that returned nothing (cancelled); the code is the result code. */
    public ScanResult(int resultCode) {
        // Every field is null here, so a null contents tells a cancelled scan apart from a
        // returned one.
        this(null, null, null, null, null);
    }
}
