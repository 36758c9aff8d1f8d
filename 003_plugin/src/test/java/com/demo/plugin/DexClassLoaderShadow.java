package com.demo.plugin;

import dalvik.system.BaseDexClassLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The class loader's part, no more: the JVM cannot define classes from a dex, so a class that the
 * installed classes.dex defines is taken from this module's compiled classes (target/classes, the
 * input D8 turned into that dex), under the parent the host hands in (IsolatedClassLoader).
 */
@Implements(BaseDexClassLoader.class)
public class DexClassLoaderShadow {
    private String dexPath;
    private ClassLoader classes;

    @Implementation
    protected void __constructor__(String dexPath, String librarySearchPath, ClassLoader parent,
            ClassLoader[] sharedLibraryLoaders, ClassLoader[] sharedLibraryLoadersAfter, boolean isTrusted)
            throws MalformedURLException {
        this.dexPath = dexPath;
        classes = new URLClassLoader(new URL[] {new File("target/classes").toURI().toURL()}, parent);
    }

    @Implementation
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        String dex;
        try {
            dex = new String(Files.readAllBytes(Paths.get(dexPath)), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (!dex.contains("L" + name.replace('.', '/') + ";")) throw new ClassNotFoundException(name);
        return classes.loadClass(name);
    }
}
