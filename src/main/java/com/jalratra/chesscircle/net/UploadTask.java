/*
 * Runs one upload as a Runnable by passing the stored file, form name, file name and form fields
 * to the owner's upload method.
 */
package com.jalratra.chesscircle.net;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

class UploadTask implements Runnable {
    final MultipartUploader owner;
    final File file;
    final String formName;
    final String fileName;
    final Map formParams;

    UploadTask(MultipartUploader owner, File file, String formName, String fileName, Map formParams) {
        this.owner = owner;
        this.file = file;
        this.formName = formName;
        this.fileName = fileName;
        this.formParams = formParams;
    }

    @Override
    public void run() {
        try {
            owner.upload(file, formName, fileName, formParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
