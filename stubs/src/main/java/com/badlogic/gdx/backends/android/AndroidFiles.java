/*
 * Stand-in for libGDX's Android backend (gdx-backend-android 1.11.0) AndroidFiles: internal files are the app's
 * assets, read through the Android AssetManager (as the real one does); the other kinds (classpath, local, external,
 * absolute) are libGDX's headless backend's HeadlessFiles.
 */
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Internal handles read through the AssetManager, and every other type goes to HeadlessFiles, so
 * local() resolves against the working directory, unlike the Android backend, which uses the app's
 * files folder.
 */
public class AndroidFiles implements Files {

    private final HeadlessFiles others = new HeadlessFiles();
    private final AssetManager assets;

    public AndroidFiles(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        return type == FileType.Internal ? new AssetHandle(new File(path)) : others.getFileHandle(path, type);
    }

    @Override public FileHandle classpath(String path) { return others.classpath(path); }
    @Override public FileHandle internal(String path) { return new AssetHandle(new File(path)); }
    @Override public FileHandle external(String path) { return others.external(path); }
    @Override public FileHandle absolute(String path) { return others.absolute(path); }
    @Override public FileHandle local(String path) { return others.local(path); }
    @Override public String getExternalStoragePath() { return others.getExternalStoragePath(); }
    @Override public boolean isExternalStorageAvailable() { return others.isExternalStorageAvailable(); }
    @Override public String getLocalStoragePath() { return others.getLocalStoragePath(); }
    @Override public boolean isLocalStorageAvailable() { return others.isLocalStorageAvailable(); }

    /** An asset of the app: path relative to its assets folder. */
    private class AssetHandle extends FileHandle {

        AssetHandle(File file) {
            super(file, FileType.Internal);
        }

        @Override
        public InputStream read() {
            try {
                return assets.open(path());
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading file: " + file + " (Internal)", e);
            }
        }

        /**
         * Only open is tried, so a folder of assets is reported missing, whereas the Android
         * backend also lists the path and counts a non-empty folder as existing.
         */
        @Override
        public boolean exists() {
            try (InputStream in = assets.open(path())) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public FileHandle child(String name) {
            return new AssetHandle(file.getPath().isEmpty() ? new File(name) : new File(file, name));
        }

        @Override
        public FileHandle sibling(String name) {
            return parent().child(name);
        }

        @Override
        public FileHandle parent() {
            File parent = file.getParentFile();
            return new AssetHandle(parent == null ? new File("") : parent);
        }
    }
}
