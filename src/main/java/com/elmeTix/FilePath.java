package com.elmeTix;

/** File path information
 */
public class FilePath {

    /**
     * Construct an instance of the class for requested file path
     * @param fileType the requested file type
     * @param filePath the requested file path
     * @param theFileIsDirectory indicates if the requested file path is a directory
     * @param fileName the requested file name
     * @param packageName the requested package name of this file path
     */
    public FilePath(int fileType, String filePath, boolean theFileIsDirectory, String fileName, String packageName) {
        // Values are stored as given without checks. Arrays of this type are passed to
        // iTransferSDK.init and sendFile.
        m_nFileType = fileType;
        m_sFilePath = filePath;
        m_bIsDirectory = theFileIsDirectory;
        m_sFileName = fileName;
        m_sPackageName = packageName;
    }

    /**
     * Get the file type of the requested file path
     * @return the requested file type
     */
    public int getFileType() {
        return m_nFileType;
    }
    /**
     * Get the file path to the requested file
     * @return the requested file path
     */
    public String getFilePath() {
        return m_sFilePath;
    }
    /**
     * Check if the requested file path is a directory
     * @return directory indication
     */
    public boolean getTheFileIsDirectory() {
        return m_bIsDirectory;
    }
    /**
     * Get the file name to the requested file
     * @return the requested file name
     */
    public String getFileName() {
        return m_sFileName;
    }
    /**
     * Get the package name of the requested file path
     * @return the requested package name of the file path
     */
    public String getFilePackage() {
        // This getter is named getFilePackage, whereas FileInfo names its equivalent
        // getPackageName.
        return m_sPackageName;
    }
    /**
     * Print the information member fields (for debugging purposes)
     */
    public void printInfo() {
        // Writes one field per line to standard output. Null strings print as "null".
        System.out.println("type: " + m_nFileType);
        System.out.println("path: " + m_sFilePath);
        System.out.println("isDirectory: " + m_bIsDirectory);
        System.out.println("fileName: " + m_sFileName);
        System.out.println("packageName: " + m_sPackageName);
    }

    /**
     * Unlike FileInfo's fields, these are public and non-final. Callers can change them after
     * construction, and the getters return the changed values.
     */
    public int m_nFileType;
    public String m_sFilePath;
    public boolean m_bIsDirectory;
    public String m_sFileName;
    public String m_sPackageName;
};
