package br.com.zendavex.enums;

/**
 * Codes are matched as exact strings, so "1.10" or "01" match no constant.
 */
public enum Operacao {

    INSERIR_NFCE("1"),
    ALTERAR_NFCE("1.1"),
    INSERIR_ITEM_NFCE("2"),
    ALTERAR_ITEM_NFCE("2.1"),
    INSERIR_CREDIARIO("3"),
    ALTERAR_ESTOQUE("10"),
    INSERIR_ESTOQUE("11"),
    INSERIR_FINALIZADOR_OPERACAO_PDV("12"),
    ALTERAR_FINALIZADOR_OPERACAO_PDV("12.1"),
    EXCLUIR_FINALIZADOR_OPERACAO_PDV("12.2");

    private String nome;

    private Operacao(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return this.nome;
    }

    public static Operacao getOperacao(String nome) {
        for (Operacao operacao : Operacao.values()) {
            if (operacao.getNome().equals(nome)) {
                return operacao;
            }
        }
        // Thrown for an unknown code and for null, with no message.
        throw new IllegalArgumentException();
    }
}
