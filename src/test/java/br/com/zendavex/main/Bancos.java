package br.com.zendavex.main;

import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.configuracao.ConexaoMAIN;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Acesso direto aos dois bancos de teste (os de conf/), para preparar registros e conferir o que
 * a sincronização gravou, e o tratamento de um registro como o laço de cada serviço o faz.
 */
final class Bancos {

    private static final String[] TABELAS = {"DOMINIOSSYNC_CONFIG", "PONTO_VENDA", "CAIXA", "TURNO", "CATEGORIA",
        "PRODUTO", "CODIGO_BARRAS_VENDA", "PRODUTO_ESTOQUE", "PRODUTO_INSUMO", "PRODUTO_IMAGEM", "PRODUTO_DERIVADO",
        "CIDADE", "CLIENTE", "EMPRESA", "USUARIO", "USUARIO_PERMISSAO_ACESSO", "ADMINISTRADORA_CARTAO",
        "CONTROLE_CREDIARIO", "NFCE", "NFCE_ITEM", "ESTOQUE", "FINALIZADOR_OPERACAO_PDV", "FECHAMENTO_CAIXA",
        "MOVIMENTO_CAIXA", "CONTA", "CONTA_PADRAO", "REGRA_TAXA", "TAXA_PARCELAMENTO", "TITULO_FINANCEIRO",
        "FINALIZADOR_TITULO_FINANCEIRO", "LANCAMENTO_FINANCEIRO", "UF", "PAIS", "PERFIL_USUARIO",
        "PERFIL_PERMISSAO_ACESSO"};

    private Bancos() {
    }

    static Connection pdv() throws Exception {
        return ConexaoCAIXA.conexao();
    }

    static Connection gerente() throws Exception {
        return ConexaoMAIN.conexao();
    }

    /**
     * Esvazia as tabelas dos dois bancos e reinicia as identidades.
     */
    static void limpar() throws Exception {
        for (Connection con : new Connection[]{pdv(), gerente()}) {
            try (con) {
                for (String tabela : TABELAS) {
                    con.createStatement().executeUpdate("DELETE FROM " + tabela);
                }
                ResultSet rs = con.createStatement().executeQuery("SELECT TRIM(RDB$RELATION_NAME), TRIM(RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS WHERE RDB$IDENTITY_TYPE IS NOT NULL");
                List<String> restarts = new ArrayList<>();
                while (rs.next()) {
                    restarts.add("ALTER TABLE " + rs.getString(1) + " ALTER COLUMN " + rs.getString(2) + " RESTART WITH 0");
                }
                for (String restart : restarts) {
                    con.createStatement().executeUpdate(restart);
                }
            }
        }
    }

    static void executar(Connection con, String sql, Object... valores) throws Exception {
        try (con; PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * As linhas do resultado, cada uma como lista de valores, na ordem das colunas.
     */
    static List<List<Object>> consultar(Connection con, String sql, Object... valores) throws Exception {
        List<List<Object>> linhas = new ArrayList<>();
        try (con; PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                List<Object> linha = new ArrayList<>();
                for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
                    linha.add(rs.getObject(c));
                }
                linhas.add(linha);
            }
        }
        return linhas;
    }

    /**
     * O primeiro valor da primeira linha, ou null sem linhas.
     */
    static Object valor(Connection con, String sql, Object... valores) throws Exception {
        List<List<Object>> linhas = consultar(con, sql, valores);
        return linhas.isEmpty() ? null : linhas.get(0).get(0);
    }

    /**
     * Trata o registro como o laço do serviço: controleRegistro da classe dada.
     */
    static boolean controleRegistro(Class<?> servico, DominiosSync sync) throws Exception {
        Method metodo = servico.getDeclaredMethod("controleRegistro", DominiosSync.class);
        metodo.setAccessible(true);
        try {
            return (Boolean) metodo.invoke(null, sync);
        } catch (InvocationTargetException ex) {
            throw (Exception) ex.getCause();
        }
    }
}
