/*
 * Declares an empty model type with no fields or accessors.
 */
package com.elbevio.arwensdk.model;

public class FileUploadRequest {
}
