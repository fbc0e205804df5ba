/*
 * Redirects System.err into an in-memory buffer for one JUnit test and puts the original stream
 * back afterwards, so a test can look for logged text with contains.
 */
package ru.miderel.eb.utils.oes.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/** Collects what slf4j-simple writes to System.err during a test. */
public class LogCapture extends ExternalResource {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Taken when the rule is constructed, before before() swaps the stream, so after() restores
     * the real stderr.
     */
    private final PrintStream saved = System.err;

    @Override
    protected void before() {
        System.setErr(new PrintStream(out, true));
    }

    @Override
    protected void after() {
        System.setErr(saved);
    }

    public boolean contains(String text) {
        return out.toString().contains(text);
    }
}
