/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Anp;
import br.com.systech.classes.beans.Categoria;
import br.com.systech.classes.beans.Cest;
import br.com.systech.classes.beans.Cfop;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.EnquadramentoIpi;
import br.com.systech.classes.beans.Marca;
import br.com.systech.classes.beans.MotivoReducaoAdrem;
import br.com.systech.classes.beans.Ncm;
import br.com.systech.classes.beans.Origem;
import br.com.systech.classes.beans.Produto;
import br.com.systech.classes.beans.SituacaoIpi;
import br.com.systech.classes.beans.SituacaoPisCofins;
import br.com.systech.classes.beans.SituacaoTributaria;
import br.com.systech.classes.beans.Unidade;
import br.com.systech.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProdutoDAO {

    private final ProdutoEstoqueDAO produtoEstoqueDAO;

    public ProdutoDAO(ProdutoEstoqueDAO produtoEstoqueDAO) {
        this.produtoEstoqueDAO = produtoEstoqueDAO;
    }

    /**
     * Lê do Gerente o produto do código informado; um produto vazio (código 0) quando não existe.
     * As referências opcionais (fornecedor, categoria, marca, unidade, motivo ad rem, CFOP, NCM,
     * CEST, ANP, enquadramento do IPI) ficam nulas quando a coluna é nula.
     */
    public Produto get(String codigo) throws SyncCaixaException {
        Produto produto = new Produto();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT * FROM PRODUTO WHERE CODIGO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produto.setCodigo(rs.getInt("CODIGO"));
                produto.setSituacao(rs.getString("SITUACAO"));
                produto.setDescricao(rs.getString("DESCRICAO"));
                produto.setFornecedor(rs.getObject("FORNECEDOR") != null ? new Cliente(rs.getInt("FORNECEDOR")) : null);
                produto.setCategoria(rs.getObject("CATEGORIA") != null ? new Categoria(rs.getInt("CATEGORIA")) : null);
                produto.setMarca(rs.getObject("MARCA") != null ? new Marca(rs.getInt("MARCA")) : null);
                produto.setUnidade(rs.getObject("UNIDADE") != null ? new Unidade(rs.getInt("UNIDADE")) : null);
                produto.setPreco_compra(rs.getBigDecimal("PRECO_COMPRA"));
                produto.setMarkup_venda(rs.getBigDecimal("MARKUP_VENDA"));
                produto.setMarkup_minimo(rs.getBigDecimal("MARKUP_MINIMO"));
                produto.setPreco_venda(rs.getBigDecimal("PRECO_VENDA"));
                produto.setPreco_minimo_venda(rs.getBigDecimal("PRECO_MINIMO_VENDA"));
                produto.setEsto_ideal(rs.getBigDecimal("ESTO_IDEAL"));
                produto.setEsto_minimo(rs.getBigDecimal("ESTO_MINIMO"));
                produto.setPeso(rs.getBigDecimal("PESO"));
                produto.setSaldo(rs.getBigDecimal("SALDO"));
                produto.setAlertasaldo(rs.getString("ALERTASALDO"));
                produto.setAuditoria(rs.getString("AUDITORIA"));
                produto.setUsaBalanca(rs.getString("USABALANCA"));
                produto.setEServico(rs.getString("ESERVICO"));
                produto.setEProprio(rs.getString("EPROPRIO"));
                produto.setOrigem(new Origem(rs.getInt("ORIGEM")));
                produto.setCodigo_situacao_tributaria(new SituacaoTributaria(rs.getInt("CODIGO_SITUACAO_TRIBUTARIA")));
                produto.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.porCodigo(rs.getObject("CODIGO_CST_SIMPLES_NACIONAL", Integer.class)));
                produto.setAliquota_percentual(rs.getBigDecimal("ALIQUOTA_PERCENTUAL"));
                produto.setFcp_percentual(rs.getBigDecimal("FCP_PERCENTUAL"));
                produto.setMva_percentual(rs.getBigDecimal("MVA_PERCENTUAL"));
                produto.setRedBC(rs.getBigDecimal("REDBC"));
                produto.setRedBCST(rs.getBigDecimal("REDBCST"));
                produto.setDiferimento(rs.getBigDecimal("DIFERIMENTO"));
                produto.setPercentual_originario(rs.getBigDecimal("PERCENTUAL_ORIGINARIO"));
                produto.setAliquota_adrem_icms(rs.getBigDecimal("ALIQUOTA_ADREM_ICMS"));
                produto.setAliquota_adrem_icms_retencao(rs.getBigDecimal("ALIQUOTA_ADREM_ICMS_RETENCAO"));
                produto.setAliquota_adrem_icms_retido(rs.getBigDecimal("ALIQUOTA_ADREM_ICMS_RETIDO"));
                produto.setPercentual_reducao_adrem(rs.getBigDecimal("PERCENTUAL_REDUCAO_ADREM"));
                produto.setMotivo_reducao_adrem(rs.getObject("MOTIVO_REDUCAO_ADREM") != null ? new MotivoReducaoAdrem(rs.getInt("MOTIVO_REDUCAO_ADREM")) : null);
                produto.setCfop(rs.getObject("CFOP") != null ? new Cfop(rs.getInt("CFOP")) : null);
                produto.setNcm(rs.getString("NCM") != null ? new Ncm(rs.getString("NCM")) : null);
                produto.setCest(rs.getString("CEST") != null ? new Cest(rs.getString("CEST")) : null);
                produto.setAnp(rs.getString("ANP") != null ? new Anp(rs.getString("ANP")) : null);
                produto.setCodigo_situacao_pis(new SituacaoPisCofins(rs.getInt("CODIGO_SITUACAO_PIS")));
                produto.setPis_percentual(rs.getBigDecimal("PIS_PERCENTUAL"));
                produto.setCodigo_situacao_cofins(new SituacaoPisCofins(rs.getInt("CODIGO_SITUACAO_COFINS")));
                produto.setCofins_percentual(rs.getBigDecimal("COFINS_PERCENTUAL"));
                produto.setCodigo_situacao_ipi(new SituacaoIpi(rs.getInt("CODIGO_SITUACAO_IPI")));
                produto.setIpi_percentual(rs.getBigDecimal("IPI_PERCENTUAL"));
                produto.setCodigo_enquadramento_ipi(rs.getObject("CODIGO_ENQUADRAMENTO_IPI") != null ? new EnquadramentoIpi(rs.getInt("CODIGO_ENQUADRAMENTO_IPI")) : null);
                produto.setEUsoConsumo("S".equals(rs.getString("EUSOCONSUMO")));
                produto.setInformacaoAdicional(rs.getString("INFORMACAO_ADICIONAL"));
            }
        } catch (ClassNotFoundException | SQLException | IllegalArgumentException ex) {
            throw new SyncCaixaException("OBTER PRODUTO " + codigo, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO PRODUTO", ex);
            }
        }
        return produto;
    }
}
