/*
 * Maps each synchronization operation to the text code carried by a sync entry, and resolves a
 * code back to its constant by scanning the constants in declaration order. Related insert, change
 * and delete operations share the number before the dot.
 */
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
    INSERIR_SANGRIA_SUPRIMENTO("14"),
    /**
     * Declared out of numeric order, which only affects the order of values() and the ordinals,
     * since lookup compares the code text.
     */
    ALTERAR_CREDIARIO("3.1"),
    INSERIR_PRODUTO("4"),
    ALTERAR_PRODUTO("4.1"),
    INSERIR_CODIGO_BARRAS("5"),
    ALTERAR_CODIGO_BARRAS("5.1"),
    EXCLUIR_CODIGO_BARRAS("5.2"),
    INSERIR_CLIENTE_SIMPLIFICADO("6"),
    ALTERAR_CLIENTE_SIMPLIFICADO("6.1"),
    INSERIR_CLIENTE_FISICO("7"),
    ALTERAR_CLIENTE_FISICO("7.1"),
    INSERIR_CLIENTE_JURIDICO("8"),
    ALTERAR_CLIENTE_JURIDICO("8.1"),
    INSERIR_EMPRESA("9"),
    ALTERAR_EMPRESA("9.1"),
    INSERIR_PRODUTO_INSUMO("15"),
    ALTERAR_PRODUTO_INSUMO("15.1"),
    EXCLUIR_PRODUTO_INSUMO("15.2"),
    INSERIR_USUARIO("16"),
    ALTERAR_USUARIO("16.1"),
    INSERIR_IMAGEM_PRODUTO("17"),
    ALTERAR_IMAGEM_PRODUTO("17.1"),
    EXCLUIR_IMAGEM_PRODUTO("17.2"),
    INSERIR_PRODUTO_DERIVADO("18"),
    ALTERAR_PRODUTO_DERIVADO("18.1"),
    EXCLUIR_PRODUTO_DERIVADO("18.2"),
    INSERIR_ADMINISTRADORA_CARTAO("19"),
    ALTERAR_ADMINISTRADORA_CARTAO("19.1"),
    EXCLUIR_ADMINISTRADORA_CARTAO("19.2");

    /**
     * Holds the operation code, compared as text. Codes must stay unique, because getOperacao
     * returns the first constant whose code matches.
     */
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
        // values() returns a new array on each call, so every lookup copies and scans all 40
        // constants.
        for (Operacao operacao : values()) {
            if (operacao.getNome().equals(nome))
                return operacao;
        }
        throw new IllegalArgumentException();   
    }
}
