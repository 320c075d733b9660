package br.com.zendavex.exceptions;

/**
 * Erro de sincronização Gerente => PDV. É uma SyncException, de modo que os dois sentidos da
 * sincronização tratam seus erros da mesma forma.
 */
public class SyncCaixaException extends SyncException {

    /**
     * Cria uma nova instancia da classe SyncCaixaException
     * @param message // Mensagem da exceção
     * @param thrwbl // Erro da exceção lançada
     */
    public SyncCaixaException(String message, Throwable thrwbl) {
        super(message, thrwbl);
    }

    /**
     * Cria uma nova instancia da classe SyncCaixaException
     * @param message // Mensagem da exceção
     */
    public SyncCaixaException(String message) {
        super(message);
    }

}
