// Small working replacement for the EasyPhotos album library (outside code): the image loader an album is given.
// The platform's picker shows the pictures itself, so nothing is asked of it.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
