/*
 * Maps each file kind to a MIME content type string.
 */
package br.com.pelveria.util.type;

public enum FileType {
    PDF("application/pdf"),
    EXCEL("application/vnd.ms-excel"),
    CSV("text/csv"),
    TXT("text/plain"),
    DOC("application/msword"),
    ZIP("application/zip"),
    XML("application/xml");

    private final String contentType;

    FileType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Returns the constant name as is, e.g. PDF, not a bundle label.
     */
    public String getDescription() {
        return name();
    }

}
