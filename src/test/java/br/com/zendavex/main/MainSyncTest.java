/*
 * Tests the PDV-to-Gerente direction. Source rows are written to the PDV, pending
 * DOMINIOSSYNC_CONFIG rows are queued there, and each row is handled through
 * Bancos.controleRegistro calling MainSync's controleRegistro, with the results read back from the
 * Gerente. The fixture gives both databases one point of sale, one caixa, card administrator 7 and
 * two accounts. Payment-finalizer tests go furthest: finalizador queues operation 12, and the
 * assertions trace how a sale's payments become financial titles, links and postings, including
 * fee rules, installment rounding, due dates, cancellation and removal.
 */
package br.com.zendavex.main;

import static br.com.zendavex.main.Bancos.consultar;
import static br.com.zendavex.main.Bancos.executar;
import static br.com.zendavex.main.Bancos.gerente;
import static br.com.zendavex.main.Bancos.pdv;
import static br.com.zendavex.main.Bancos.valor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.zendavex.dao.CaixaDAO;
import br.com.zendavex.exceptions.SyncException;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * PDV => Gerente: cada registro pendente do PDV é tratado por controleRegistro, como no laço de
 * MainSync.
 */
class MainSyncTest {

    /**
     * Finalizer codes used both in FINALIZADOR_OPERACAO_PDV rows and in FECHAMENTO_CAIXA rows.
     */
    private static final int DINHEIRO = 1;
    private static final int CREDITO = 3;

    @BeforeEach
    void prepararBancos() throws Exception {
        Bancos.limpar();
        // The point of sale's name 'PDV01' is what later appears in the Gerente's
        // LANCAMENTO_FINANCEIRO.CODIGO_PONTO_VENDA.
        executar(pdv(), "INSERT INTO PONTO_VENDA VALUES (1, 'PDV01')");
        executar(pdv(), "INSERT INTO CAIXA VALUES (1, 1)");
        // The fourth column, 9, reappears as CODIGO_CLIENTE_FORNECEDOR on card titles.
        // DIAS_RECEBIMENTO 30 is changed to 15 by regraDeTaxaQueVale.
        executar(pdv(), "INSERT INTO ADMINISTRADORA_CARTAO VALUES (7, NULL, NULL, 9, 'REDE', NULL, 'CREDITO', 30)");
        executar(gerente(), "INSERT INTO CONTA VALUES (1, 'CAIXA DA LOJA')");
        executar(gerente(), "INSERT INTO CONTA VALUES (2, 'BANCO')");
        // The same origin account 1 and destination account 2 are registered under each of these
        // codes, so every asserted title shows accounts 1 and 2 whichever code is looked up.
        for (int conta : new int[]{7, 4, 23, 54}) {
            executar(gerente(), "INSERT INTO CONTA_PADRAO VALUES (?, 1, 2, 'RECEBIMENTO')", conta);
        }
    }

    private static void pendente(String operacao, Object registro) throws Exception {
        // Unlike the Gerente-side queue, PDV rows have no caixa column.
        executar(pdv(), "INSERT INTO DOMINIOSSYNC_CONFIG (OPERACAO, REGISTRO, SITUACAO) VALUES (?, ?, 'P')", operacao, String.valueOf(registro));
    }

    /**
     * Trata os pendentes do PDV e confere que todos ficaram 'F'.
     */
    private static void sincronizar() throws Exception {
        // Reads the PDV's pending rows; a handler exception propagates and fails the test here.
        for (DominiosSync sync : new CaixaDAO().getDominiosSync("P")) {
            Bancos.controleRegistro(MainSync.class, sync);
        }
        assertEquals(0, ((Number) valor(pdv(), "SELECT COUNT(*) FROM DOMINIOSSYNC_CONFIG WHERE SITUACAO = 'P'")).intValue());
    }

    /**
     * Inserts an active finalizer for company 1, user 5 and caixa 1, and queues it at once, so
     * callers only choose the payment type, installments, value, emission time and administrator.
     * A null administrator is used for cash.
     */
    private static void finalizador(int codigo, int finalizador, int parcelas, String valor, String emissao, Integer administradora) throws Exception {
        executar(pdv(), "INSERT INTO FINALIZADOR_OPERACAO_PDV (CODIGO_FINALIZADOR_OPERACAO_PDV, STATUS_FINALIZADOR, CODIGO_OPERACAO, "
                + "CODIGO_OPERADORA_CARTAO, CODIGO_EMPRESA, CODIGO_USUARIO, CODIGO_CAIXA, CODIGO_FINALIZADOR, PARCELA, VALOR, DATA_EMISSAO) "
                + "VALUES (?, 'ATIVO', 1, ?, 1, 5, 1, ?, ?, ?, ?)", codigo, administradora, finalizador, parcelas, new BigDecimal(valor), emissao);
        pendente("12", codigo);
    }

    @Test
    void vendasItensECrediario() throws Exception {
        executar(pdv(), "INSERT INTO NFCE (CODIGO_NOTA_FISCAL, CODIGO_CAIXA, CODIGO_PONTO_VENDA, CODIGO_SERIE_DOCUMENTO_FISCAL, NUMERO_DOCUMENTO_FISCAL, "
                + "DATA_EMISSAO, DATA_ENTRADA_SAIDA, DATA_HORA_CADASTRO, VALOR_TOTAL, CODIGO_TURNO, STATUS) "
                + "VALUES (1, 1, '1', '1', '100', '2026-12-14', '2026-12-14', '2026-12-14', 30, 3, 'AUTORIZADA')");
        // The item's product 10 reaches the Gerente as the text '10' in CODIGO_BARRAS, as the
        // assertion below shows.
        executar(pdv(), "INSERT INTO NFCE_ITEM (CODIGO, CODIGO_ITEM, CODIGO_CAIXA, CODIGO_NFCE, CODIGO_PRODUTO, QUANTIDADE, VALOR_TOTAL_LIQUIDO) VALUES (1, 1, 1, 1, 10, 3, 30)");
        executar(pdv(), "INSERT INTO CONTROLE_CREDIARIO (CODIGO_USUARIO, CODIGO_CLIENTE, CODIGO_SERIE, CODIGO_NUMERO, CODIGO_PONTO_VENDA, DATA_EMISSAO, "
                + "DATA_VENCIMENTO, HORA_EMISSAO, VALOR_CADASTRO, VALOR_PAGO, QUITADA) VALUES (5, 1, 1, 100, 1, '2026-12-14', '2027-01-14', '10:00:00', 30, 0, 'N')");
        // Codes 1, 2 and 3 copy the invoice, its item and the credit record, all keyed by 1.
        pendente("1", 1);
        pendente("2", 1);
        pendente("3", 1);
        sincronizar();
        assertEquals(List.of(List.of(1, "100", new BigDecimal("30.00"), 3, "AUTORIZADA")),
                consultar(gerente(), "SELECT CODIGO_NOTA_FISCAL, NUMERO_DOCUMENTO_FISCAL, VALOR_TOTAL, CODIGO_TURNO, STATUS FROM NFCE"));
        assertEquals(List.of(List.of(1, "10", new BigDecimal("30.00"))), consultar(gerente(), "SELECT CODIGO_NFCE, CODIGO_BARRAS, VALOR_TOTAL_LIQUIDO FROM NFCE_ITEM"));
        // The due date is cast to DATE in the query so that comparing it with Date.valueOf ignores
        // any time part.
        assertEquals(List.of(List.of(5, 100, new BigDecimal("30.00"), Date.valueOf("2027-01-14"))),
                consultar(gerente(), "SELECT CODIGO_USUARIO, CODIGO_NUMERO, VALOR_CADASTRO, CAST(DATA_VENCIMENTO AS DATE) FROM CONTROLE_CREDIARIO"));

        executar(pdv(), "UPDATE NFCE SET VALOR_TOTAL = 20, STATUS = 'ALTERADA'");
        executar(pdv(), "UPDATE NFCE_ITEM SET QUANTIDADE = 2, VALOR_TOTAL_LIQUIDO = 20");
        pendente("1.1", 1);
        pendente("2.1", 1);
        sincronizar();
        assertEquals(List.of(List.of(new BigDecimal("20.00"), "ALTERADA")), consultar(gerente(), "SELECT VALOR_TOTAL, STATUS FROM NFCE"));
        // The Gerente keeps four decimals for quantity and two for value, so the same update reads
        // back as 2.0000 and 20.00.
        assertEquals(List.of(List.of(new BigDecimal("2.0000"), new BigDecimal("20.00"))), consultar(gerente(), "SELECT QUANTIDADE, VALOR_TOTAL_LIQUIDO FROM NFCE_ITEM"));
    }

    @Test
    void estoqueDoProdutoEMovimentoDeEstoque() throws Exception {
        // The two databases start with different saldos, so the result shows which side wins.
        executar(pdv(), "INSERT INTO PRODUTO_ESTOQUE VALUES (1, 10, 4, '2026-12-14 11:00:00')");
        executar(gerente(), "INSERT INTO PRODUTO_ESTOQUE VALUES (1, 10, 9, '2026-12-01 08:00:00')");
        executar(pdv(), "INSERT INTO ESTOQUE (CODIGO_EMPRESA, CODIGO_USUARIO, CODIGO_PRODUTO, QUANTIDADE, DATA_ENTRADA, OPERACAO) VALUES (1, 5, 10, -1, '2026-12-14 11:00:00', 'VENDA')");
        pendente("10", 10);
        pendente("11", 1);
        sincronizar();
        // The Gerente's 9 is replaced by the PDV's 4 rather than adjusted by the movement below.
        assertEquals(List.of(List.of(new BigDecimal("4.0000"))), consultar(gerente(), "SELECT SALDO FROM PRODUTO_ESTOQUE"));
        assertEquals(List.of(List.of(10, new BigDecimal("-1.0000"), "VENDA")), consultar(gerente(), "SELECT CODIGO_PRODUTO, QUANTIDADE, OPERACAO FROM ESTOQUE"));
    }

    private static int conexoesAbertasNoGerente() throws Exception {
        // Counts user attachments to the Gerente other than the one running this query.
        return ((Number) valor(gerente(), "SELECT COUNT(*) FROM MON$ATTACHMENTS WHERE MON$SYSTEM_FLAG = 0 AND MON$ATTACHMENT_ID <> CURRENT_CONNECTION")).intValue();
    }

    @Test
    void dinheiroFazUmTituloQuitadoPorDiaComLancamento() throws Exception {
        finalizador(1, DINHEIRO, 1, "100.00", "2026-12-14 10:00:00", null);
        finalizador(2, DINHEIRO, 1, "50.00", "2026-12-14 15:00:00", null);
        // Comparing counts taken before and after synchronization shows that handling the
        // finalizers leaves no extra Gerente connection open.
        int conexoes = conexoesAbertasNoGerente();
        sincronizar();
        assertEquals(conexoes, conexoesAbertasNoGerente());
        assertEquals(2, ((Number) valor(gerente(), "SELECT COUNT(*) FROM FINALIZADOR_OPERACAO_PDV")).intValue());
        // Two cash payments on the same day become one title: 100 + 50 = 150, already settled for
        // the full 150 and due on the emission day.
        assertEquals(List.of(List.of("CONCLUIDO", new BigDecimal("150.0000"), new BigDecimal("150.0000"), 1, 2, Date.valueOf("2026-12-14"))),
                consultar(gerente(), "SELECT STATUS_FINANCEIRO, VALOR_TOTAL_BRUTO, VALOR_QUITACAO, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, CAST(DATA_VENCIMENTO AS DATE) FROM TITULO_FINANCEIRO"));
        // The settled title gets one posting for the same 150.
        assertEquals(List.of(List.of(new BigDecimal("150.0000"), "PDV01")), consultar(gerente(), "SELECT VALOR, CODIGO_PONTO_VENDA FROM LANCAMENTO_FINANCEIRO"));
        // Each finalizer keeps its own link to the shared title, carrying its share of the total.
        assertEquals(List.of(List.of(1, new BigDecimal("100.0000")), List.of(2, new BigDecimal("50.0000"))),
                consultar(gerente(), "SELECT CODIGO_FINALIZADOR_OPERACAO_PDV, VALOR_TOTAL_BRUTO FROM FINALIZADOR_TITULO_FINANCEIRO ORDER BY 1"));
    }

    @Test
    void cartaoParceladoPelaFaixaDaRegraDaAdministradora() throws Exception {
        // The administrator's rule carries 2.5%, but its first range, 1 to 3 installments with 3%,
        // takes precedence for a 3-installment sale.
        executar(gerente(), "INSERT INTO REGRA_TAXA VALUES (1, 7, 2.5, 0, 'CREDITO')");
        executar(gerente(), "INSERT INTO TAXA_PARCELAMENTO VALUES (1, 1, 1, 3, 30, 3)");
        executar(gerente(), "INSERT INTO TAXA_PARCELAMENTO VALUES (2, 1, 4, 12, 15, 4)");
        finalizador(1, CREDITO, 3, "100.00", "2026-12-11 10:00:00", 7);
        sincronizar();
        // 100.00 / 3 gives 33.33 per installment. The fee is 33.33 × 3% = 0.9999, and 33.33 −
        // 0.9999 = 32.3301.
        BigDecimal parcela = new BigDecimal("33.3300");
        BigDecimal taxa = new BigDecimal("0.9999");
        BigDecimal liquido = new BigDecimal("32.3301");
        // a última parcela leva o centavo que falta para somar 100,00
        assertEquals(List.of(
                List.of("1 / 3", "ABERTO", parcela, taxa, liquido, 9, Date.valueOf("2027-01-11")),
                List.of("2 / 3", "ABERTO", parcela, taxa, liquido, 9, Date.valueOf("2027-02-11")),
                List.of("3 / 3", "ABERTO", new BigDecimal("33.3400"), taxa, new BigDecimal("32.3401"), 9, Date.valueOf("2027-03-11"))),
                consultar(gerente(), "SELECT PARCELA, STATUS_FINANCEIRO, VALOR_TOTAL_BRUTO, TAXA, VALOR_TOTAL_LIQUIDO, CODIGO_CLIENTE_FORNECEDOR, "
                        + "CAST(DATA_VENCIMENTO AS DATE) FROM TITULO_FINANCEIRO ORDER BY CODIGO"));
        // Open card titles get no posting, unlike settled cash titles.
        assertEquals(0, ((Number) valor(gerente(), "SELECT COUNT(*) FROM LANCAMENTO_FINANCEIRO")).intValue());
        // COUNT(*) reads back as a long, hence 3L. The applied percentage is the range's 3, not
        // the rule's 2.5.
        assertEquals(List.of(List.of(3L, new BigDecimal("3.0000"))), consultar(gerente(), "SELECT COUNT(*), MAX(TAXA_PERCENTUAL) FROM FINALIZADOR_TITULO_FINANCEIRO"));
    }

    /**
     * A regra da administradora vale antes da de crédito, que vale antes da geral; sem nenhuma, a
     * taxa é zero. Sem faixa para o número de parcelas vale a taxa da própria regra, com o prazo
     * da administradora; um vencimento no fim de semana passa para a segunda-feira.
     */
    @Test
    void regraDeTaxaQueVale() throws Exception {
        // Lowering the administrator's term to 15 days makes the fallback due date differ from the
        // range's 30 days.
        executar(pdv(), "UPDATE ADMINISTRADORA_CARTAO SET DIAS_RECEBIMENTO = 15");
        executar(gerente(), "INSERT INTO REGRA_TAXA VALUES (2, NULL, 2, 0, 'CREDITO')");
        executar(gerente(), "INSERT INTO REGRA_TAXA VALUES (3, NULL, 3, 0, 'TODOS')");
        executar(gerente(), "INSERT INTO REGRA_TAXA VALUES (1, 7, 1, 0, 'CREDITO')");
        executar(gerente(), "INSERT INTO TAXA_PARCELAMENTO VALUES (1, 1, 1, 1, 30, 5)");
        // The range 1..1 applies 5% with a 30-day term.
        finalizador(1, CREDITO, 1, "100.00", "2026-12-12 10:00:00", 7); // sábado, faixa 1..1
        // With no range for 2 installments, the rule's own 1% applies: 0.50 on each 50.00
        // installment. The first due date, 15 days out, falls on a weekend and moves to Monday.
        finalizador(2, CREDITO, 2, "100.00", "2026-12-12 10:00:00", 7); // fora das faixas
        sincronizar();
        executar(gerente(), "DELETE FROM REGRA_TAXA WHERE CODIGO = 1");
        finalizador(3, CREDITO, 1, "100.00", "2026-12-14 10:00:00", 7);
        sincronizar();
        executar(gerente(), "DELETE FROM REGRA_TAXA WHERE CODIGO = 2");
        finalizador(4, CREDITO, 1, "100.00", "2026-12-14 10:00:00", 7);
        sincronizar();
        executar(gerente(), "DELETE FROM REGRA_TAXA");
        finalizador(5, CREDITO, 1, "100.00", "2026-12-14 10:00:00", 7);
        sincronizar();
        assertEquals(List.of(
                List.of(1, new BigDecimal("5.00"), new BigDecimal("5.00"), Date.valueOf("2027-01-12")),
                List.of(2, new BigDecimal("1.00"), new BigDecimal("0.50"), Date.valueOf("2026-12-28")),
                List.of(2, new BigDecimal("1.00"), new BigDecimal("0.50"), Date.valueOf("2027-01-12")),
                List.of(3, new BigDecimal("2.00"), new BigDecimal("2.00"), Date.valueOf("2026-12-29")),
                List.of(4, new BigDecimal("3.00"), new BigDecimal("3.00"), Date.valueOf("2026-12-29")),
                List.of(5, new BigDecimal("0.00"), new BigDecimal("0.00"), Date.valueOf("2026-12-29"))),
                consultar(gerente(), "SELECT F.CODIGO_FINALIZADOR_OPERACAO_PDV, CAST(F.TAXA_PERCENTUAL AS NUMERIC(15,2)), CAST(T.TAXA AS NUMERIC(15,2)), "
                        + "CAST(T.DATA_VENCIMENTO AS DATE) FROM FINALIZADOR_TITULO_FINANCEIRO F JOIN TITULO_FINANCEIRO T ON T.CODIGO = F.CODIGO_TITULO_FINANCEIRO ORDER BY T.CODIGO"));
    }

    @Test
    void cancelamentoEstornaOTituloEExclusaoRemoveOFinalizador() throws Exception {
        // Two cash finalizers on one day build a single title of 150 that the cancellations below
        // take apart.
        finalizador(1, DINHEIRO, 1, "100.00", "2026-12-14 10:00:00", null);
        finalizador(2, DINHEIRO, 1, "50.00", "2026-12-14 15:00:00", null);
        sincronizar();
        String titulo = "SELECT STATUS_FINANCEIRO, VALOR_TOTAL_BRUTO, VALOR_TOTAL_LIQUIDO FROM TITULO_FINANCEIRO";

        // Cancelling the 50.00 payment and queuing 12.1 copies the new status and takes its share
        // off the shared title.
        executar(pdv(), "UPDATE FINALIZADOR_OPERACAO_PDV SET STATUS_FINALIZADOR = 'CANCELADO' WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = 2");
        pendente("12.1", 2);
        sincronizar();
        assertEquals("CANCELADO", valor(gerente(), "SELECT STATUS_FINALIZADOR FROM FINALIZADOR_OPERACAO_PDV WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = 2"));
        // 150 − 50 = 100 remains, still settled, and the posting shrinks to match.
        assertEquals(List.of(List.of("CONCLUIDO", new BigDecimal("100.0000"), new BigDecimal("100.0000"))), consultar(gerente(), titulo));
        assertEquals(new BigDecimal("100.0000"), valor(gerente(), "SELECT VALOR FROM LANCAMENTO_FINANCEIRO"));

        executar(pdv(), "UPDATE FINALIZADOR_OPERACAO_PDV SET STATUS_FINALIZADOR = 'CANCELADO' WHERE CODIGO_FINALIZADOR_OPERACAO_PDV = 1");
        pendente("12.1", 1);
        sincronizar();
        // With both payments cancelled, the title is closed at zero and its posting is deleted.
        assertEquals(List.of(List.of("FECHADO", new BigDecimal("0.0000"), new BigDecimal("0.0000"))), consultar(gerente(), titulo));
        assertEquals(0, ((Number) valor(gerente(), "SELECT COUNT(*) FROM LANCAMENTO_FINANCEIRO")).intValue());

        // The removal operation deletes finalizer 1 from the Gerente, and cancelled finalizer 2
        // remains.
        pendente("12.2", 1);
        sincronizar();
        assertEquals(List.of(List.of(2)), consultar(gerente(), "SELECT CODIGO_FINALIZADOR_OPERACAO_PDV FROM FINALIZADOR_OPERACAO_PDV"));
    }

    @Test
    void fechamentoDoCaixaESangria() throws Exception {
        // The caixa-and-turn key is fixed (1, 3); the two placeholders after the finalizer code
        // fill the value columns, and the asserted VALOR_INFORMADO comes from the last one.
        String fechamento = "INSERT INTO FECHAMENTO_CAIXA VALUES (1, 3, ?, ?, ?, '2026-12-14 18:00:00')";
        executar(pdv(), fechamento, DINHEIRO, 100, 100);
        executar(pdv(), fechamento, CREDITO, 50, 40);
        executar(pdv(), "INSERT INTO MOVIMENTO_CAIXA VALUES (1, 1, 3, 5, 'SANGRIA', 20, '2026-12-14 12:00:00', 'RETIRADA')");
        // The registro '1;3' packs the caixa and turn codes into one key for the closing.
        pendente("13", "1;3");
        pendente("14", 1);
        sincronizar();
        String consulta = "SELECT CODIGO_FINALIZADOR, VALOR_INFORMADO FROM FECHAMENTO_CAIXA WHERE CODIGO_CAIXA = 1 AND CODIGO_TURNO = 3 ORDER BY 1";
        assertEquals(List.of(List.of(DINHEIRO, new BigDecimal("100.00")), List.of(CREDITO, new BigDecimal("40.00"))), consultar(gerente(), consulta));
        assertEquals(List.of(List.of("SANGRIA", new BigDecimal("20.00"), 3)), consultar(gerente(), "SELECT TIPO, VALOR, CODIGO_TURNO FROM MOVIMENTO_CAIXA"));

        // Operation 13 is queued again unchanged, and the second round overwrites the earlier
        // values instead of adding rows.
        executar(pdv(), "UPDATE FECHAMENTO_CAIXA SET VALOR_INFORMADO = 50 WHERE CODIGO_FINALIZADOR = ?", CREDITO);
        pendente("13", "1;3");
        sincronizar();
        assertEquals(List.of(List.of(DINHEIRO, new BigDecimal("100.00")), List.of(CREDITO, new BigDecimal("50.00"))), consultar(gerente(), consulta));
    }

    @Test
    void escritaQueFalhaNoGerenteDeixaORegistroPendente() throws Exception {
        executar(pdv(), "INSERT INTO MOVIMENTO_CAIXA VALUES (1, 1, 3, 5, 'SUPRIMENTO', 20, '2026-12-14 12:00:00', 'TROCO')");
        // A Gerente row with the same code makes the insert of movement 1 fail.
        executar(gerente(), "INSERT INTO MOVIMENTO_CAIXA (CODIGO, TIPO) VALUES (1, 'SANGRIA')");
        pendente("14", 1);
        DominiosSync sync = new CaixaDAO().getDominiosSync("P").get(0);
        // SyncException wraps the SQL error and the row keeps its 'P' status, so a later loop pass
        // will try it again.
        SyncException erro = assertThrows(SyncException.class, () -> Bancos.controleRegistro(MainSync.class, sync));
        assertInstanceOf(SQLException.class, erro.getCause());
        assertEquals("P", valor(pdv(), "SELECT SITUACAO FROM DOMINIOSSYNC_CONFIG"));
    }
}
