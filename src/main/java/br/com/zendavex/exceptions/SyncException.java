package br.com.zendavex.exceptions;

/**
 * A checked exception, so callers must catch or declare it. Its message is shown to the user in
 * the tray menu.
 */
public class SyncException extends Exception {

    /**
     * Cria uma nova instancia da classe SyncException
     * @param message // Mensagem da exceção
     * @param thrwbl // Erro da exceção lançada
     */
    public SyncException(String message, Throwable thrwbl) {
        super(message, thrwbl);
    }

    /**
     * Cria uma nova instancia da classe SyncException
     * @param message // Mensagem da exceção
     */
    public SyncException(String message) {
        super(message);
    }

}
