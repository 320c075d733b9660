package br.com.zendavex.enums;

/**
 * Sync operation codes. The sub-operations use dotted codes, such as "12.1" and "12.2".
 */
public enum Operacao {
    INSERIR_NFCE("1"),
    ALTERAR_NFCE("1.1"),
    INSERIR_ITEM_NFCE("2"),
    ALTERAR_ITEM_NFCE("2.1"),
    INSERIR_CREDIARIO("3"),
    ALTERAR_PRODUTO_ESTOQUE("10"),
    INSERIR_ESTOQUE("11"),
    INSERIR_FINALIZADOR_OPERACAO_PDV("12"),
    ALTERAR_FINALIZADOR_OPERACAO_PDV("12.1"),
    EXCLUIR_FINALIZADOR_OPERACAO_PDV("12.2"),
    INSERIR_FECHAMENTO_CAIXA("13"),
    INSERIR_SANGRIA_SUPRIMENTO("14");

    private String nome;

    private Operacao(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return this.nome;
    }

    /**
     * Matches the exact code string, so "1" and "1.1" are distinct. An unknown or null code throws
     * IllegalArgumentException with no message.
     */
    public static Operacao getOperacao(String nome) {
        for (Operacao operacao : values()) {
            if (operacao.getNome().equals(nome))
                return operacao;
        }
        throw new IllegalArgumentException();   
    }
}
