package com.elmeTix;

/** File information
 */
public class FileInfo {

    /**
     * Construct an instance of the class for requested file information
     * @param fileType the requested file type
     * @param fileIndex the short index of the requested file
     * @param theFileIsDirectory indicates if the requested file is a directory
     * @param fileName the requested file name
     * @param filePath the requested file path
     * @param fileSize the requested file size
     * @param packageName the requested package name of this file
     * @param numberOfFilesInDirectory when requested file is a directory then this parameter contains number of files in this directory
     */
    public FileInfo(int fileType, int fileIndex, boolean theFileIsDirectory, String fileName, String filePath, long fileSize,
                    String packageName, int numberOfFilesInDirectory) {
        // Every argument is stored as given without checks, so name, path and package may be null.
        // Arrays of this type are delivered through EventHandler's upcoming sending and receiving
        // callbacks.
        m_nFileType = fileType;
        m_nFileIndex = fileIndex;
        m_bIsDirectory = theFileIsDirectory;
        m_sFileName = fileName;
        m_sFilePath = filePath;
        m_nFileSize = fileSize;
        m_sPackageName = packageName;
        // Per the constructor docs, this count is meaningful only when theFileIsDirectory is true.
        m_nNumberOfFilesInDirectory = numberOfFilesInDirectory;
    }

    /**
     * Get the file type of the requested file
     * @return the requested file type
     */
    public int getFileType() {
        return m_nFileType;
    }
    /**
     * Get the short index of the requested file
     * @return the short index of the requested file
     */
    public int getFileIndex() {
        return m_nFileIndex;
    }
    /**
     * Check if the requested file is a directory
     * @return directory indication
     */
    public boolean getTheFileIsDirectory() {
        return m_bIsDirectory;
    }
    /**
     * Get the file name of the requested file
     * @return the requested file name
     */
    public String getFileName() {
        return m_sFileName;
    }
    /**
     * Get the file path of the requested file
     * @return the requested file path
     */
    public String getFilePath() {
        return m_sFilePath;
    }
    /**
     * Get the file size of the requested file
     * @return the requested file size
     */
    public long getFileSize() {
        return m_nFileSize;
    }
    /**
     * Get the package name of the requested file
     * @return the requested package name of the file
     */
    public String getPackageName() {
        return m_sPackageName;
    }
    /**
     * Get the number of files in the requested directory
     * @return number of files in the directory
     */
    public int getNumberOfFilesInDirectory() {
        return m_nNumberOfFilesInDirectory;
    }
    /**
     * Print the information member fields (for debugging purposes)
     */
    public void printInfo() {
        // Writes one field per line to standard output. Null strings print as "null".
        System.out.println("type: " + m_nFileType);
        System.out.println("index: " + m_nFileIndex);
        System.out.println("isDirectory: " + m_bIsDirectory);
        System.out.println("name: " + m_sFileName);
        System.out.println("path: " + m_sFilePath);
        System.out.println("size: " + m_nFileSize);
        System.out.println("packageName: " + m_sPackageName);
        System.out.println("numberOfFilesInDirectory: " + m_nNumberOfFilesInDirectory);
    }

    /**
     * These fields are private and have no setters, so they are fixed after construction.
     */
    private int m_nFileType;
    private int m_nFileIndex;
    private boolean m_bIsDirectory;
    private String m_sFileName;
    private String m_sFilePath;
    /**
     * The size is a long, so files over 2 GiB fit. The directory file count is an int.
     */
    private long m_nFileSize;
    private String m_sPackageName;
    private int m_nNumberOfFilesInDirectory;
};
