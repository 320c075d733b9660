/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.dao;

import br.com.nfce.classes.beans.Caixa;
import br.com.nfce.classes.beans.Cidade;
import br.com.nfce.classes.beans.Cliente;
import br.com.nfce.classes.beans.Empresa;
import br.com.nfce.classes.beans.NFCE;
import br.com.nfce.classes.beans.TipoPagamento;
import br.com.nfce.classes.beans.Turno;
import br.com.nfce.classes.beans.Usuario;
import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.exceptions.SyncException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class NFCeDAO {

    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Lê a NFCE do PDV pelo CODIGO_NOTA_FISCAL; sem registro, devolve a nota vazia. As datas vêm
     * em texto ("yyyy-MM-dd HH:mm:ss.0") e as referências só com o código (0 quando nulo).
     */
    public NFCE get(String codigo) throws SyncException {
        NFCE nfce = new NFCE();
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "SELECT * FROM NFCE WHERE CODIGO_NOTA_FISCAL = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                nfce.setCodigo(rs.getInt("CODIGO_NOTA_FISCAL"));
                nfce.setCodigo_empresa(new Empresa(rs.getInt("CODIGO_EMPRESA")));
                nfce.setCodigo_cliente(new Cliente(rs.getInt("CODIGO_CLIENTE")));
                nfce.setCodigo_cidade_cliente(new Cidade(rs.getInt("CODIGO_CIDADE_CLIENTE")));
                nfce.setCodigo_usuario(new Usuario(rs.getInt("CODIGO_USUARIO_CADASTRO")));
                nfce.setModelo_doc_fiscal(rs.getString("CODIGO_MODELO_DOCUMENTO_FISCAL"));
                nfce.setPonto_venda(rs.getString("CODIGO_PONTO_VENDA"));
                nfce.setOperacao(rs.getString("CODIGO_OPERACAO"));
                nfce.setCodigo_caixa(new Caixa(rs.getInt("CODIGO_CAIXA")));
                nfce.setCodigo_situacao_doc_fiscal(rs.getString("CODIGO_SITUACAO_DOC_FISCAL"));
                nfce.setSerie_nfe(rs.getString("CODIGO_SERIE_DOCUMENTO_FISCAL"));
                nfce.setCodigo_usuario_cancelamento(new Usuario(rs.getInt("CODIGO_USUARIO_CANCELAMENTO")));
                nfce.setNumero_nfe(rs.getString("NUMERO_DOCUMENTO_FISCAL"));
                nfce.setChave_nfe(rs.getString("CHAVE"));
                nfce.setData_emissao(rs.getString("DATA_EMISSAO"));
                nfce.setData_saida(rs.getString("DATA_ENTRADA_SAIDA"));
                nfce.setNome_cliente(rs.getString("NOME_CLIENTE"));
                nfce.setCpf_cliente(rs.getString("CPF_CLIENTE"));
                nfce.setCnpj_cliente(rs.getString("CNPJ_CLIENTE"));
                nfce.setIe_cliente(rs.getString("IE_CLIENTE"));
                nfce.setEndereco_cliente(rs.getString("LOGRADOURO_CLIENTE"));
                nfce.setNumero_cliente(rs.getString("NUMERO_ENDERECO_CLIENTE"));
                nfce.setBairro_cliente(rs.getString("BAIRRO_CLIENTE"));
                nfce.setComplemento_cliente(rs.getString("COMPLEMENTO_CLIENTE"));
                nfce.setCodigo_tipo_pagamento(new TipoPagamento(rs.getInt("TIPO_PAGAMENTO")));
                nfce.setTipo_frete(rs.getInt("TIPO_FRETE"));
                nfce.setValor_frete(rs.getBigDecimal("VALOR_FRETE"));
                nfce.setValor_seguro(rs.getBigDecimal("VALOR_SEGURO"));
                nfce.setValor_despesas(rs.getBigDecimal("VALOR_DESPESAS_ACESSORIAS"));
                nfce.setData_hora_cadastro(rs.getString("DATA_HORA_CADASTRO"));
                nfce.setSync(rs.getString("SYNC"));
                nfce.setValor_total(rs.getBigDecimal("VALOR_TOTAL"));
                nfce.setValor_descontos(rs.getBigDecimal("VALOR_TOTAL_DESCONTO"));
                nfce.setIcms_bc(rs.getBigDecimal("ICMS_BC"));
                nfce.setIcms_vlr(rs.getBigDecimal("ICMS_VLR"));
                nfce.setIpi_bc(rs.getBigDecimal("IPI_BC"));
                nfce.setIpi_vlr(rs.getBigDecimal("IPI_VLR"));
                nfce.setPis_bc(rs.getBigDecimal("PIS_BC"));
                nfce.setPis_vlr(rs.getBigDecimal("PIS_VLR"));
                nfce.setCofins_bc(rs.getBigDecimal("COFINS_BC"));
                nfce.setCofins_vlr(rs.getBigDecimal("COFINS_VLR"));
                nfce.setData_hora_cancelamento(rs.getString("DATA_HORA_CANCELAMENTO"));
                nfce.setMotivo_cancelamento(rs.getString("MOTIVO_CANCELAMENTO"));
                nfce.setProtocolo(rs.getString("PROTOCOLO"));
                nfce.setMotivo(rs.getString("MOTIVO"));
                nfce.setStatus(rs.getString("STATUS"));
                nfce.setTurno(new Turno(rs.getInt("CODIGO_TURNO")));
                nfce.setValor_troco(rs.getBigDecimal("VALOR_TROCO"));
                nfce.setValor_crediario(rs.getBigDecimal("VALOR_CREDIARIO"));
                nfce.setValor_credito(rs.getBigDecimal("VALOR_CREDITO"));
                nfce.setValor_debito(rs.getBigDecimal("VALOR_DEBITO"));
                nfce.setValor_dinheiro(rs.getBigDecimal("VALOR_DINHEIRO"));
                nfce.setValor_pix(rs.getBigDecimal("VALOR_PIX"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncException("OBTER NFCE " + codigo + ": " + ex.getMessage(), ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncException("Erro na conexão", ex);
            }
        }
        return nfce;
    }
}
