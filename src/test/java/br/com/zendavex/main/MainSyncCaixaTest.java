/*
 * Tests the Gerente-to-PDV direction. Records are prepared in the Gerente database and pending
 * DOMINIOSSYNC_CONFIG rows are queued for caixa 1. Each row is handled through
 * Bancos.controleRegistro, which reflectively calls MainSyncCaixa's controleRegistro, and the
 * assertions then read the PDV database. Every test starts from both databases emptied by
 * Bancos.limpar, so the only rows seen are the ones the test writes. Across the tests, a bare
 * operation code copies a record, a .1 suffix applies later changes and a .2 suffix removes the
 * record, as the assertions show.
 */
package br.com.zendavex.main;

import static br.com.zendavex.main.Bancos.consultar;
import static br.com.zendavex.main.Bancos.executar;
import static br.com.zendavex.main.Bancos.gerente;
import static br.com.zendavex.main.Bancos.pdv;
import static br.com.zendavex.main.Bancos.valor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zendavex.dao.CaixaDAO;
import br.com.zendavex.dao.DomDAO;
import br.com.zendavex.exceptions.SyncCaixaException;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.dao.EmpresaDAO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Gerente => PDV: cada registro pendente do Gerente para o caixa do PDV é tratado por
 * controleRegistro, como no laço de MainSyncCaixa.
 */
class MainSyncCaixaTest {

    @BeforeEach
    void prepararBancos() throws Exception {
        // Both databases are emptied and their identities restarted before each test, so codes and
        // counts asserted below do not depend on test order.
        Bancos.limpar();
        // The PDV needs its own caixa row; the pending rows written by pendente carry CODIGO_CAIXA
        // 1 to match it.
        executar(pdv(), "INSERT INTO CAIXA (CODIGO, CODIGO_PONTO_VENDA) VALUES (1, 1)");
    }

    private static void pendente(String operacao, Object registro) throws Exception {
        // Queued with SITUACAO 'P' in the Gerente. The registro key is stored as text, which is
        // why callers may pass a number.
        executar(gerente(), "INSERT INTO DOMINIOSSYNC_CONFIG (OPERACAO, REGISTRO, SITUACAO, CODIGO_CAIXA) VALUES (?, ?, 'P', 1)",
                operacao, String.valueOf(registro));
    }

    /**
     * Trata os pendentes do caixa e confere que todos ficaram 'F'.
     */
    private static void sincronizar() throws Exception {
        // Only the Gerente's pending rows for this PDV's caixa are read. An exception thrown by
        // any handler propagates out of the loop and fails the test at that point.
        for (DominiosSync sync : new DomDAO().get("P", new CaixaDAO().getCaixa())) {
            Bancos.controleRegistro(MainSyncCaixa.class, sync);
        }
        // Every handled row must have left the 'P' state, including rows whose source record no
        // longer exists.
        assertEquals(0, ((Number) valor(gerente(), "SELECT COUNT(*) FROM DOMINIOSSYNC_CONFIG WHERE SITUACAO = 'P'")).intValue());
    }

    private static void produtoNoGerente(int codigo, String descricao) throws Exception {
        // Fills only the columns a product needs in these tests; the price and tax codes are fixed
        // values that are never asserted.
        executar(gerente(), "INSERT INTO PRODUTO (CODIGO, SITUACAO, DESCRICAO, PRECO_VENDA, ORIGEM, CODIGO_SITUACAO_TRIBUTARIA, "
                + "CODIGO_SITUACAO_PIS, CODIGO_SITUACAO_COFINS, CODIGO_SITUACAO_IPI, EUSOCONSUMO) VALUES (?, 'A', ?, 9.90, 0, 0, 1, 1, 53, 'N')",
                codigo, descricao);
    }

    @Test
    void produtosEstoqueCodigosInsumoImagemEDerivado() throws Exception {
        // Each related table (stock, barcode, input, image, derived) gets one row tied to product
        // 10, so one synchronization round covers all of them.
        produtoNoGerente(10, "ARROZ");
        executar(gerente(), "INSERT INTO PRODUTO_ESTOQUE VALUES (1, 10, 5, '2026-12-14 10:00:00')");
        executar(gerente(), "INSERT INTO CODIGO_BARRAS_VENDA VALUES (100, 10, '7891000100103', '1', 'UN')");
        executar(gerente(), "INSERT INTO PRODUTO_INSUMO (CODIGO, CODIGO_PRODUTO, CODIGO_PRODUTO_INSUMO, QUANTIDADE, PERCENTUAL_QUEBRA, DATA) VALUES (1, 10, 11, 2, 0, '2026-12-14')");
        executar(gerente(), "INSERT INTO PRODUTO_IMAGEM VALUES (10, ?)", (Object) new byte[]{1, 2, 3});
        executar(gerente(), "INSERT INTO PRODUTO_DERIVADO VALUES (10, 1, 2, 3, 4)");
        pendente("4", 10);
        pendente("10", 10);
        pendente("5", 100);
        pendente("15", 1);
        pendente("17", 10);
        pendente("18", 10);
        // The round still ends with nothing pending, so a key missing from the Gerente is closed
        // rather than failing.
        pendente("5", 999); // código de barras que não existe mais no Gerente
        sincronizar();
        assertEquals("ARROZ", valor(pdv(), "SELECT DESCRICAO FROM PRODUTO WHERE CODIGO = 10"));
        // compareTo ignores scale, so the stored 5 with any number of decimals passes.
        assertEquals(0, new BigDecimal("5").compareTo((BigDecimal) valor(pdv(), "SELECT SALDO FROM PRODUTO_ESTOQUE WHERE CODIGO_PRODUTO = 10")));
        // Exactly one row, so the missing code 999 added nothing to the PDV.
        assertEquals(List.of(List.of(100, "7891000100103")), consultar(pdv(), "SELECT CODIGO, CODIGO_BARRAS FROM CODIGO_BARRAS_VENDA"));
        assertEquals(11, valor(pdv(), "SELECT CODIGO_PRODUTO_INSUMO FROM PRODUTO_INSUMO WHERE CODIGO = 1"));
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) valor(pdv(), "SELECT IMAGEM FROM PRODUTO_IMAGEM WHERE CODIGO_PRODUTO = 10"));
        assertEquals(0, new BigDecimal("4").compareTo((BigDecimal) valor(pdv(), "SELECT VALOR_PARTIDA FROM PRODUTO_DERIVADO WHERE CODIGO_PRODUTO = 10")));

        // Every source row is changed before the .1 operations are queued, so each assertion below
        // shows that its change reached the PDV.
        executar(gerente(), "UPDATE PRODUTO SET DESCRICAO = 'ARROZ 5KG' WHERE CODIGO = 10");
        executar(gerente(), "UPDATE PRODUTO_ESTOQUE SET SALDO = 3");
        executar(gerente(), "UPDATE CODIGO_BARRAS_VENDA SET CODIGO_BARRAS = '7891000100110'");
        executar(gerente(), "UPDATE PRODUTO_INSUMO SET QUANTIDADE = 7");
        executar(gerente(), "UPDATE PRODUTO_IMAGEM SET IMAGEM = ?", (Object) new byte[]{9});
        executar(gerente(), "UPDATE PRODUTO_DERIVADO SET VALOR_PARTIDA = 8");
        pendente("4.1", 10);
        // Stock keeps the same code 10 for both inserting and updating; the second round
        // overwrites the saldo instead of adding a row.
        pendente("10", 10);
        pendente("5.1", 100);
        pendente("15.1", 1);
        pendente("17.1", 10);
        pendente("18.1", 10);
        sincronizar();
        assertEquals("ARROZ 5KG", valor(pdv(), "SELECT DESCRICAO FROM PRODUTO WHERE CODIGO = 10"));
        // A single row holding 3 shows that the saldo was replaced in place. Its scale of four
        // decimals comes from the PDV column.
        assertEquals(List.of(List.of(new BigDecimal("3.0000"))), consultar(pdv(), "SELECT SALDO FROM PRODUTO_ESTOQUE"));
        assertEquals("7891000100110", valor(pdv(), "SELECT CODIGO_BARRAS FROM CODIGO_BARRAS_VENDA WHERE CODIGO = 100"));
        assertEquals(0, new BigDecimal("7").compareTo((BigDecimal) valor(pdv(), "SELECT QUANTIDADE FROM PRODUTO_INSUMO WHERE CODIGO = 1")));
        assertArrayEquals(new byte[]{9}, (byte[]) valor(pdv(), "SELECT IMAGEM FROM PRODUTO_IMAGEM WHERE CODIGO_PRODUTO = 10"));
        assertEquals(0, new BigDecimal("8").compareTo((BigDecimal) valor(pdv(), "SELECT VALOR_PARTIDA FROM PRODUTO_DERIVADO WHERE CODIGO_PRODUTO = 10")));

        // The product itself is not removed, only its dependent rows.
        pendente("5.2", 100);
        pendente("15.2", 1);
        pendente("17.2", 10);
        pendente("18.2", 10);
        sincronizar();
        for (String tabela : new String[]{"CODIGO_BARRAS_VENDA", "PRODUTO_INSUMO", "PRODUTO_IMAGEM", "PRODUTO_DERIVADO"}) {
            // The table name is passed as the assertion message, so a failure reports which
            // removal did not happen.
            assertEquals(0, ((Number) valor(pdv(), "SELECT COUNT(*) FROM " + tabela)).intValue(), tabela);
        }
    }

    @Test
    void clientesEEmpresaComCidadeCopiada() throws Exception {
        // UF, PAIS and CIDADE exist only in the Gerente; the PDV gets its city through the client
        // and company records.
        executar(gerente(), "INSERT INTO UF VALUES ('SC')");
        executar(gerente(), "INSERT INTO PAIS VALUES (1058)");
        executar(gerente(), "INSERT INTO CIDADE VALUES (4205407, 'Florianopolis', 'SC', '4205407', 1058)");
        // The three clients differ only in TIPO and are queued with codes 6, 7 and 8, so each
        // client type goes through its own operation.
        String cliente = "INSERT INTO CLIENTE (CODIGO, NOME, TIPO, ATIVO, CODIGO_CIDADE) VALUES (?, ?, ?, 'S', 4205407)";
        executar(gerente(), cliente, 1, "JOAO", "S");
        executar(gerente(), cliente, 2, "MARIA", "F");
        executar(gerente(), cliente, 3, "MERCADO LTDA", "J");
        executar(gerente(), "INSERT INTO EMPRESA (CODIGO, CODIGO_CIDADE, CODIGO_CONTABILISTA, RAZAO_SOCIAL, DDD1, FONE1, CSOSN) "
                + "VALUES (1, 4205407, 1, 'LOJA SA', '48', '32220000', 102)");
        pendente("6", 1);
        pendente("7", 2);
        pendente("8", 3);
        pendente("9", 1);
        sincronizar();
        // The city was copied along with the first record that used it.
        assertEquals(List.of(List.of("Florianopolis", "SC", 1058)), consultar(pdv(), "SELECT NOME, UF, CODIGO_PAIS FROM CIDADE WHERE CODIGO_CIDADE = 4205407"));
        assertEquals(List.of(List.of(1, "JOAO"), List.of(2, "MARIA"), List.of(3, "MERCADO LTDA")),
                consultar(pdv(), "SELECT CODIGO, NOME FROM CLIENTE ORDER BY CODIGO"));
        // The PDV's FONE1 holds DDD1 and FONE1 joined, here '48' plus '32220000'.
        assertEquals(List.of(List.of("LOJA SA", "4832220000", 102)), consultar(pdv(), "SELECT RAZAO_SOCIAL, FONE1, CSOSN FROM EMPRESA"));

        // The NOME || ' 2' update changes all three clients in one statement, and each must then
        // arrive through its own .1 operation.
        executar(gerente(), "UPDATE CLIENTE SET NOME = NOME || ' 2'");
        executar(gerente(), "UPDATE EMPRESA SET RAZAO_SOCIAL = 'LOJA NOVA SA'");
        pendente("6.1", 1);
        pendente("7.1", 2);
        pendente("8.1", 3);
        pendente("9.1", 1);
        sincronizar();
        assertEquals(List.of(List.of("JOAO 2"), List.of("MARIA 2"), List.of("MERCADO LTDA 2")), consultar(pdv(), "SELECT NOME FROM CLIENTE ORDER BY CODIGO"));
        assertEquals("LOJA NOVA SA", valor(pdv(), "SELECT RAZAO_SOCIAL FROM EMPRESA"));
        // Updating records that share a city still leaves one CIDADE row in the PDV.
        assertEquals(1, ((Number) valor(pdv(), "SELECT COUNT(*) FROM CIDADE")).intValue());

        // um CSOSN nulo, que a inclusão aceita, também vai nulo na alteração
        Empresa empresa = new EmpresaDAO().get("1");
        // Calls the DAO directly, bypassing the pending queue, to check that the update writes a
        // null CSOSN instead of keeping the old value.
        empresa.setCstSimplesNacional(null);
        assertTrue(new CaixaDAO().alterar(empresa));
        assertNull(valor(pdv(), "SELECT CSOSN FROM EMPRESA"));
    }

    @Test
    void usuarioFicaComAsPermissoesDoPerfil() throws Exception {
        // Permissions belong to the profile in the Gerente, while in the PDV they are stored per
        // user.
        executar(gerente(), "INSERT INTO PERFIL_USUARIO VALUES (1, 'CAIXA')");
        executar(gerente(), "INSERT INTO PERFIL_PERMISSAO_ACESSO VALUES (1, 'VENDER')");
        executar(gerente(), "INSERT INTO PERFIL_PERMISSAO_ACESSO VALUES (1, 'CANCELAR')");
        executar(gerente(), "INSERT INTO USUARIO VALUES (5, 'maria', 'Maria', 'S', 'segredo', 1)");
        // A permission the profile lacks, placed in the PDV beforehand, checks that
        // synchronization replaces the user's permissions rather than merging them.
        executar(pdv(), "INSERT INTO USUARIO_PERMISSAO_ACESSO VALUES (5, 'ANTIGA')");
        pendente("16", 5);
        sincronizar();
        // The PDV's NOME column receives the profile name 'CAIXA', not the user's own name.
        assertEquals(List.of(List.of("maria", "CAIXA", "S")), consultar(pdv(), "SELECT LOGIN, NOME, ATIVO FROM USUARIO WHERE CODIGO_USUARIO = 5"));
        String permissoes = "SELECT ROTULO_PERMISSAO_ACESSO FROM USUARIO_PERMISSAO_ACESSO WHERE CODIGO_USUARIO = 5 ORDER BY 1";
        // 'ANTIGA' is gone and exactly the profile's two labels remain.
        assertEquals(List.of(List.of("CANCELAR"), List.of("VENDER")), consultar(pdv(), permissoes));

        // Removing a label from the profile and deactivating the user checks that the .1 operation
        // redoes both the user fields and the permission set.
        executar(gerente(), "DELETE FROM PERFIL_PERMISSAO_ACESSO WHERE ROTULO_PERMISSAO_ACESSO = 'CANCELAR'");
        executar(gerente(), "UPDATE USUARIO SET ATIVO = 'N'");
        pendente("16.1", 5);
        sincronizar();
        assertEquals("N", valor(pdv(), "SELECT ATIVO FROM USUARIO WHERE CODIGO_USUARIO = 5"));
        assertEquals(List.of(List.of("VENDER")), consultar(pdv(), permissoes));
    }

    @Test
    void crediarioRecebeOValorPago() throws Exception {
        // The same insert is run in both databases with only VALOR_PAGO differing: 0 in the PDV,
        // 50 in the Gerente.
        String crediario = "INSERT INTO CONTROLE_CREDIARIO (CODIGO_USUARIO, CODIGO_CLIENTE, CODIGO_SERIE, CODIGO_NUMERO, CODIGO_PONTO_VENDA, VALOR_CADASTRO, VALOR_PAGO) "
                + "VALUES (5, 1, 1, 100, 1, 80, ?)";
        executar(pdv(), crediario, 0);
        executar(gerente(), crediario, 50);
        // Only the update operation is queued, since the row already exists in the PDV.
        pendente("3.1", 1);
        sincronizar();
        // The PDV now holds the Gerente's 50.
        assertEquals(0, new BigDecimal("50").compareTo((BigDecimal) valor(pdv(), "SELECT VALOR_PAGO FROM CONTROLE_CREDIARIO")));
    }

    @Test
    void administradoraDeCartao() throws Exception {
        executar(gerente(), "INSERT INTO ADMINISTRADORA_CARTAO VALUES (7, 1, 2, NULL, 'REDE', 'CREDITO REDE', 'CREDITO', 30)");
        pendente("19", 7);
        // Code 99 is closed without effect, and the single row asserted next shows that only code
        // 7 was copied.
        pendente("19", 99); // não existe mais no Gerente
        sincronizar();
        assertEquals(List.of(List.of(7, "REDE", "CREDITO", 30)), consultar(pdv(), "SELECT CODIGO, NOME, TIPO_TRANSACAO, DIAS_RECEBIMENTO FROM ADMINISTRADORA_CARTAO"));

        executar(gerente(), "UPDATE ADMINISTRADORA_CARTAO SET NOME = 'REDE 2', DIAS_RECEBIMENTO = 15");
        pendente("19.1", 7);
        sincronizar();
        assertEquals(List.of(List.of("REDE 2", 15)), consultar(pdv(), "SELECT NOME, DIAS_RECEBIMENTO FROM ADMINISTRADORA_CARTAO"));

        // After removal the query has no rows, so valor returns null.
        pendente("19.2", 7);
        sincronizar();
        assertNull(valor(pdv(), "SELECT CODIGO FROM ADMINISTRADORA_CARTAO"));
    }

    @Test
    void escritaQueFalhaDeixaORegistroPendente() throws Exception {
        produtoNoGerente(10, "ARROZ");
        produtoNoGerente(11, "FEIJAO");
        // A product 10 already in the PDV makes the insert for 10 fail, while 11 has no conflict.
        executar(pdv(), "INSERT INTO PRODUTO (CODIGO, DESCRICAO) VALUES (10, 'JA NO PDV')");
        pendente("4", 10);
        pendente("4", 11);
        // Reads the pending rows for caixa 1 directly, so each one can be handled and checked
        // separately.
        List<DominiosSync> pendentes = new DomDAO().get("P", 1);
        // Bancos.controleRegistro unwraps the reflective InvocationTargetException, so
        // assertThrows sees the service's own exception with the SQL error as its cause.
        SyncCaixaException erro = assertThrows(SyncCaixaException.class, () -> Bancos.controleRegistro(MainSyncCaixa.class, pendentes.get(0)));
        assertInstanceOf(SQLException.class, erro.getCause());
        // o registro seguinte ainda é tratado
        Bancos.controleRegistro(MainSyncCaixa.class, pendentes.get(1));
        // Only the failed row is still 'P'; product 11's row was closed even though it came after
        // the failure.
        assertEquals(List.of(List.of("4", "10")), consultar(gerente(), "SELECT OPERACAO, REGISTRO FROM DOMINIOSSYNC_CONFIG WHERE SITUACAO = 'P'"));
        assertEquals("FEIJAO", valor(pdv(), "SELECT DESCRICAO FROM PRODUTO WHERE CODIGO = 11"));
    }

    @Test
    @SuppressWarnings("deprecation")
    void registroComErroNaoParaOLaco() throws Exception {
        // The unknown operation 99 is queued ahead of a valid record, so the second record is only
        // copied if the loop survives the first error.
        executar(gerente(), "INSERT INTO ADMINISTRADORA_CARTAO VALUES (7, 1, 2, NULL, 'REDE', 'CREDITO REDE', 'CREDITO', 30)");
        pendente("99", 1); // operação que não existe
        pendente("19", 7);
        // Runs the real loop instead of controleRegistro. The thread is a daemon, so it cannot
        // keep the test JVM alive if it outlives the test.
        Thread laco = new Thread(() -> MainSyncCaixa.main(new String[0]));
        laco.setDaemon(true);
        laco.start();
        try {
            // o erro do primeiro registro é registrado com uma pausa de 30 s, aqui interrompida
            while (laco.isAlive() && Arrays.stream(laco.getStackTrace()).noneMatch(f -> f.getMethodName().equals("buildMessageLog"))) {
                Thread.sleep(50);
            }
            laco.interrupt();
            // Gives the loop up to 100 tries of 100 ms, about 10 seconds, to copy administradora 7
            // after the pause ends.
            for (int i = 0; i < 100 && valor(pdv(), "SELECT CODIGO FROM ADMINISTRADORA_CARTAO") == null; i++) {
                Thread.sleep(100);
            }
            assertEquals(7, valor(pdv(), "SELECT CODIGO FROM ADMINISTRADORA_CARTAO"));
        } finally {
            // The loop does not end by itself, so the thread is stopped forcibly; this deprecated
            // call is why the method suppresses deprecation warnings.
            laco.stop();
        }
    }
}
