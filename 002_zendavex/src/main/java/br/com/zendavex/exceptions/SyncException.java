package br.com.zendavex.exceptions;

/**
 * Checked exception that carries the message and the original cause to callers.
 */
public class SyncException extends Exception{
    
    public SyncException(String string, Throwable thrwbl) {
        super(string, thrwbl);
    }
}
