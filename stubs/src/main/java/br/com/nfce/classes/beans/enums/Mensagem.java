/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans.enums;

/**
 * Títulos e textos das janelas de erro.
 */
public enum Mensagem {
    ERRO_OBTER("Erro ao obter registros"),
    ERRO_OBTER_MESSAGE("Não foi possível obter os registros do banco de dados: "),
    ERRO_ALTERAR("Erro ao alterar registro"),
    ERRO_ALTERAR_MESSAGE("Não foi possível alterar o registro no banco de dados: "),
    ERRO_CONEXAO("Erro de conexão com o banco de dados");

    private final String texto;

    Mensagem(String texto) {
        this.texto = texto;
    }

    @Override
    public String toString() {
        return texto;
    }
}
